/*
 * Spring Data repository giving CRUD and paging for OrderItem keyed by Long.
 */
package com.lannetec.Eve_Grame.repositories;

import com.lannetec.Eve_Grame.entities.OrderItem;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface OrderItemRepository extends JpaRepository<OrderItem,Long> {
}
