/*
 * JPA entity that stores a one-time password for an email address, with its validity time,
 * creation time and a verified flag. The verification repository reads rows back by email.
 */
package com.lannetec.Eve_Grame.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import java.time.LocalDateTime;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.annotations.CreationTimestamp;

@Entity
@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class Verification {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * The unique constraint keeps the table to one row per email, so inserting a second row for
     * the same address fails in the database.
     */
    @Column(unique = true)
    private String email;

    private String otp;

    private Date otpIsValidAt;

    /**
     * Hibernate fills this in when the row is inserted, so builders need not set it.
     */
    @CreationTimestamp
    private LocalDateTime createdAt;

    private Boolean isVerified;

}
