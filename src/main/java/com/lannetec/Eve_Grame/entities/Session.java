/*
 * Entity for one login session, pairing a user with the refresh token issued to it. The
 * many-to-one link lets a user hold several sessions at once, one per refresh token.
 */
package com.lannetec.Eve_Grame.entities;

import jakarta.persistence.Column;
import jakarta.persistence.ManyToOne;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class Session {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @ManyToOne
    private User user;

    /**
     * Length 1000, because tokens from JwtService can be longer than the default 255-character
     * column.
     */
    @Column(length = 1000)
    private String refreshToken;
}
