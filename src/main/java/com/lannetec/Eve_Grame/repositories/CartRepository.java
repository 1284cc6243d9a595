/*
 * Spring Data repository giving CRUD and paging for Cart keyed by Long.
 */
package com.lannetec.Eve_Grame.repositories;

import com.lannetec.Eve_Grame.entities.Cart;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CartRepository extends JpaRepository<Cart,Long> {
}
