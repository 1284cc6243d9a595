/*
 * Entity for a review: text of up to 10000 characters, an integer rating, the authoring user and
 * the insert time.
 */
package com.lannetec.Eve_Grame.entities;

import jakarta.persistence.Column;
import jakarta.persistence.ManyToOne;

import java.time.LocalDateTime;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.annotations.CreationTimestamp;

@Entity
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class Review {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(length = 10000)
    private String review;

    /**
     * No range is enforced here, so any integer that reaches the entity is stored.
     */
    private Integer rating;

    /**
     * Many reviews can share one author, and each links to the User row itself.
     */
    @ManyToOne
    private User author;

    @CreationTimestamp
    private LocalDateTime createdAt;
}
