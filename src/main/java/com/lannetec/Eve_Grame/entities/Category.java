/*
 * Entity for a product category, found by title, that carries the names of its sub-categories as
 * an element collection.
 */
package com.lannetec.Eve_Grame.entities;

import jakarta.persistence.ElementCollection;
import jakarta.persistence.FetchType;

import java.util.List;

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
public class Category {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String title;

    /**
     * Eager so sub-categories arrive with the category. The list enforces no uniqueness, so the
     * same name may appear twice.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    private List<String> subCategories;
}
