/*
 * Wishlist response that holds its products as ProductInList entries.
 */
package com.lannetec.Eve_Grame.dto.output;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WishlistDto {
    private List<ProductInList> products;
}
