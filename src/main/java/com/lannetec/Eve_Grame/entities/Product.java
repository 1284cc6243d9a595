/*
 * Maps a product row for JPA, with Lombok generating the builder, both constructors, getters and
 * setters. Images, sizes and the key-value details live in their own collection tables and load
 * eagerly with the product. Reviews are linked through a one-to-many association.
 */
package com.lannetec.Eve_Grame.entities;

import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.MapKeyColumn;
import jakarta.persistence.OneToMany;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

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
public class Product {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * The unique constraint makes the database reject a second product saved with the same slug.
	 */
	@Column(unique = true)
	private String slug;
	private String title;
	private String description;
	private Double mrp;
	private Double price;
	private Integer quantity;
	private Double discount;
	/**
	 * This length replaces the default 255 characters, so very long strings fit.
	 */
	@Column(length = 10485760)
	private String titleMedia;
	/**
	 * Each image string is stored as its own row in a collection table, and the 10000000 length
	 * applies to those values.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@Column(length = 10000000)
	private List<String> image;
	private String category;
	private String subCategory;
	@ElementCollection(fetch = FetchType.EAGER)
	private List<String> sizes;
	private Double rating;
	private Integer ratingCount;
	@OneToMany
	private List<Review> reviews;
	/**
	 * Hibernate fills createdAt on insert; updatedAt has no such annotation.
	 */
	@CreationTimestamp
	private LocalDateTime createdAt;
	private LocalDateTime updatedAt;
	/**
	 * Details go to product_details as one row per map key (detail_key) with its value
	 * (detail_value), so a key appears at most once per product.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "product_details")
	@MapKeyColumn(name = "detail_key")
	@Column(name = "detail_value")
	private Map<String, String> productDetails;

}
