/*
 * Declares creating a cart with no input and saving an updated one.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.entities.Cart;

public interface CartService {

    Cart updateCart(Cart cart);
    Cart createCart();
}
