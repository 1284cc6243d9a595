/*
 * One cart line pairing a short product view with a size string and an Integer quantity.
 */
package com.lannetec.Eve_Grame.dto.output;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserCartItemDto {
    private UserProductShortDto product;
    private String size;
    private Integer quantity;

}
