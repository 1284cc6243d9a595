/*
 * Creates and saves wishlists through the repository. A new wishlist is saved at once with an
 * empty product list, and later changes go through the same save call.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.entities.Wishlist;
import com.lannetec.Eve_Grame.repositories.WishlistRepository;
import com.lannetec.Eve_Grame.service.WishlistService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class WishlistServiceImpl implements WishlistService {

    private final WishlistRepository wishlistRepository;

    @Override
    public Wishlist updateWishlist(Wishlist wishlist) {
        return wishlistRepository.save(wishlist);
    }

    @Override
    public Wishlist createWishlist() {
        Wishlist wishlist = new Wishlist();
        // The product list is set to empty rather than left unset before the first save.
        wishlist.setProducts(List.of());
        return wishlistRepository.save(wishlist);
    }
}
