/*
 * Declares creating a wishlist with no input and saving an updated one.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.entities.Wishlist;

public interface WishlistService {

    Wishlist updateWishlist(Wishlist wishlist);
    Wishlist createWishlist();
}
