/*
 * Input holder for a cart addition given by slug, size and quantity.
 */
package com.lannetec.Eve_Grame.dto.input;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AddToCartDto {
    private String slug;
    private String size;
    private Integer quantity;
}
