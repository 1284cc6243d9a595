/*
 * Pairs a slug with a string-to-string map of details; the no-argument constructor leaves both
 * null.
 */
package com.lannetec.Eve_Grame.dto.input;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateProductDetailsDto {
    private String slug;
    private Map<String ,String > productDetails;
}
