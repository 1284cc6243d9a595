/*
 * Holds a product summary for list output, with Lombok-generated accessors, equality and both
 * constructors.
 */
package com.lannetec.Eve_Grame.dto.output;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductInList {
    /**
     * Reordering these fields changes the all-args constructor's parameter order and breaks
     * positional callers.
     */
    private String title;
    private String slug;
    private Double price;
    private Double mrp;
    private Double rating;
    private Integer ratingCount;
    private String titleMedia;
    private String category;
    private String subCategory;
}
