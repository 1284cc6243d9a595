/*
 * A home-page subcategory: a title and its product summaries, held inside the subCategories list
 * of HomePageCategoryDto.
 */
package com.lannetec.Eve_Grame.dto;

import com.lannetec.Eve_Grame.dto.output.ProductInList;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class HomePageSubCategoryDto {
    private String title;
    private List<ProductInList> productInList;
}
