/*
 * Input holder for a new category title and the names of its subcategories.
 */
package com.lannetec.Eve_Grame.dto.input;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AddCategoryDto {
    private String title;
    private List<String> subCategories;
}
