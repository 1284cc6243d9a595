/*
 * Maps a return request against an Order as a JPA entity, listing the products involved through a
 * join table, with reason, message, an image string, and enum type and status.
 */
package com.lannetec.Eve_Grame.entities;

import com.lannetec.Eve_Grame.entities.enums.ReturnStatus;
import com.lannetec.Eve_Grame.entities.enums.ReturnType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;

import java.time.LocalDateTime;
import java.util.List;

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
public class Return {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Many returns may reference the same order.
	 */
	@ManyToOne
	private Order order;
	/**
	 * Many-to-many lets one product appear in several returns.
	 */
	@ManyToMany
	private List<Product> products;
	private String reason;
	private String message;
	@Column(length = 10000000)
	private String image;
	/**
	 * Both enums are stored by name, so reordering constants is harmless but renaming one breaks
	 * existing rows.
	 */
	@Enumerated(EnumType.STRING)
	private ReturnType returnType;
	@Enumerated(EnumType.STRING)
	private ReturnStatus returnStatus;
	/**
	 * Hibernate fills createdAt on insert; updatedAt stays null unless set through the setter or
	 * builder.
	 */
	@CreationTimestamp
	private LocalDateTime createdAt;
	private LocalDateTime updatedAt;
}
