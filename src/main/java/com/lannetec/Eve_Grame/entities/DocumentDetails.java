/*
 * Entity holding a user's identity documents: images of the front and back of the Aadhaar card,
 * the Aadhaar number, a PAN image and the PAN number.
 */
package com.lannetec.Eve_Grame.entities;

import jakarta.persistence.Column;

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
public class DocumentDetails {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * Each image column gets a very large length so encoded image data fits, far beyond the
     * 255-character default.
     */
    @Column(length = 10000000)
    private String aadharFront;

    @Column(length = 10000000)
    private String aadharBack;

    /**
     * Document numbers are stored as text, keeping leading zeros and any formatting.
     */
    private String aadharNo;

    @Column(length = 10000000)
    private String panImage;

    private String panNo;
}
