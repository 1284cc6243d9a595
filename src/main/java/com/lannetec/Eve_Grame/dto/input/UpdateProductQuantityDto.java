/*
 * Pairs a product slug with a quantity in a Lombok data class with both constructors.
 */
package com.lannetec.Eve_Grame.dto.input;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UpdateProductQuantityDto {
    private String slug;
    private Integer quantity;
}
