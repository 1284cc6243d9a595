/*
 * Bundles a product's listing text, pricing, stock, media, sizes, category, rating and reviews
 * into one Lombok data object for output.
 */
package com.lannetec.Eve_Grame.dto.output;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserProductDto {
    private String title;
    private String slug;
    private String description;
    private Integer quantity;
    private Double mrp;
    private Double price;
    private Double discount;
    private String titleMedia;
    private List<String> image;
    private List<String> sizes;
    private String category;
    private String subCategory;
    private Double rating;
    private Integer ratingCount;
    /**
     * Free-form detail pairs, string to string; left null by the no-arg constructor.
     */
    private Map<String,String> productDetails;
    private List<ReviewDto> reviews;

}
