/*
 * A home-page category: a title plus subcategory groups, each of which carries its own product
 * list.
 */
package com.lannetec.Eve_Grame.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
@AllArgsConstructor
public class HomePageCategoryDto {
    private String title;
    private List<HomePageSubCategoryDto> subCategories;
}
