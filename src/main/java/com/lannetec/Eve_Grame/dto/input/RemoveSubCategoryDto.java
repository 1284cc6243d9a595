/*
 * Pairs a category string with a subcategory string, both exposed through Lombok accessors.
 */
package com.lannetec.Eve_Grame.dto.input;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RemoveSubCategoryDto {
    private String category;
    private String subCategory;
}
