/*
 * Full product view for inventory screens. It holds everything AddProductDto accepts plus the slug
 * that identifies the product, its rating and its rating count.
 */
package com.lannetec.Eve_Grame.dto.output;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class InventoryProductDto {
    private String slug;
    private String title;
    private String description;
    private Double mrp;
    private Double price;
    private Integer quantity;
    private Double discount;
    private String titleMedia;
    private List<String> image;
    private String category;
    private String subCategory;
    private List<String> sizes;
    private Double rating;
    private Integer ratingCount;
    private Map<String, String> productDetails;
}
