/*
 * Records who rejected something, the reason and when, as a JPA entity with Lombok accessors and
 * builder.
 */
package com.lannetec.Eve_Grame.entities;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;

import java.time.LocalDateTime;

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
public class RejectionDetails {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Many rejection records may point at the same User.
	 */
	@ManyToOne
	private User rejectedBy;
	private String rejectionReason;
	/**
	 * Hibernate sets rejectedAt when the row is first inserted.
	 */
	@CreationTimestamp
	private LocalDateTime rejectedAt;

}
