/*
 * Input holder carrying just the slug to add to a wishlist.
 */
package com.lannetec.Eve_Grame.dto.input;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AddToWishlistDto {
    private String slug;
}
