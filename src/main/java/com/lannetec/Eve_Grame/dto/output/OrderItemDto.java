/*
 * Pairs a short product view with its quantity and size; NewUserOrderDto lists these.
 */
package com.lannetec.Eve_Grame.dto.output;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrderItemDto {

    private UserProductShortDto product;
    private Integer quantity;
    private String size;
}
