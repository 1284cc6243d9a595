/*
 * Carries review text, a product slug and an Integer rating; no rating range is checked here.
 */
package com.lannetec.Eve_Grame.dto.input;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReviewRequestDto {
    private String review;
    private String slug;
    private Integer rating;
}
