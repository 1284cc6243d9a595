/*
 * Maps a user profile for JPA, using Lombok builder, constructors and accessors, and links it
 * one-to-one to a User, a BankDetails and a DocumentDetails row.
 */
package com.lannetec.Eve_Grame.entities;

import com.lannetec.Eve_Grame.entities.enums.Gender;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToOne;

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
public class Profile {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String address;
	/**
	 * Gender is stored as its constant name, so renaming a constant breaks reading existing rows.
	 */
	@Enumerated(EnumType.STRING)
	private Gender gender;
	private String name;
	private String mobile;
	@OneToOne
	private User user;
	/**
	 * dp gets a 10000000 length instead of the 255 default.
	 */
	@Column(length = 10000000)
	private String dp;
	private Double point;
	private Double earnings;
	@OneToOne
	private BankDetails bankDetails;
	@OneToOne
	private DocumentDetails documentDetails;
}
