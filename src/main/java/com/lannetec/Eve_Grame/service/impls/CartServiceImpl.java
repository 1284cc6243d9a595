/*
 * Thin Spring service that persists carts through CartRepository. updateCart saves a given cart,
 * and createCart saves a newly constructed Cart, each returning what the repository's save gives
 * back.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.entities.Cart;
import com.lannetec.Eve_Grame.repositories.CartRepository;
import com.lannetec.Eve_Grame.service.CartService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class CartServiceImpl implements CartService {

    private final CartRepository cartRepository;

    @Override
    public Cart updateCart(Cart cart) {
        return cartRepository.save(cart);
    }

    @Override
    public Cart createCart() {
        Cart cart = new Cart();
        return cartRepository.save(cart);
    }
}
