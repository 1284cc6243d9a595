/*
 * One cart line: a product slug, the chosen size and a unit count, with Lombok accessors.
 */
package com.lannetec.Eve_Grame.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CartItemDto {
    private String slug;
    private String size;
    private Integer quantity;
}
