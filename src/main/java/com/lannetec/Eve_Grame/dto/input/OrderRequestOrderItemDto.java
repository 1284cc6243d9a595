/*
 * One order line: a product slug, an Integer quantity and a size string, with Lombok-generated
 * accessors.
 */
package com.lannetec.Eve_Grame.dto.input;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrderRequestOrderItemDto {
    private String slug;
    private Integer quantity;
    private String size;
}
