/*
 * Input holder pairing a category with one subcategory name to add.
 */
package com.lannetec.Eve_Grame.dto.input;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AddSubCategoryDto {
    private String category;
    private String subCategoryName;
}
