/*
 * JPA entity for a named list of products, keyed by a generated id.
 */
package com.lannetec.Eve_Grame.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToMany;

import java.util.List;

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
public class Wishlist {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Many-to-many goes through a join table, so one product can sit in many wishlists. Eager
     * fetch loads every product each time a wishlist is read.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    private List<Product> products;

}
