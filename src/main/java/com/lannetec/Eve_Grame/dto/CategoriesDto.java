/*
 * A category title with its subcategory names as plain strings, with Lombok accessors.
 */
package com.lannetec.Eve_Grame.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CategoriesDto {
    String title;
    List<String> subCategories;
}
