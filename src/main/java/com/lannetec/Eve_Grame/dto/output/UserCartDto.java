/*
 * Holds a cart's item list and two Double totals; Lombok generates accessors, equality and both
 * constructors.
 */
package com.lannetec.Eve_Grame.dto.output;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserCartDto {
    private List<UserCartItemDto> cartItems;
    private Double cartValue;
    private Double cartMrp;

}
