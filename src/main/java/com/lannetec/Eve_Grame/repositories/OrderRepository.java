/*
 * Spring Data repository for orders. It has derived finders by user and by order id, plus JPQL
 * queries that sort orders into status groups by comparing orderStatus with literal constant
 * names.
 */
package com.lannetec.Eve_Grame.repositories;

import com.lannetec.Eve_Grame.entities.Order;
import com.lannetec.Eve_Grame.entities.User;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface OrderRepository extends JpaRepository<Order,Long> {
    List<Order> findAllByUser(User user);

    /**
     * Joins order items, so the result is true when the user has at least one DELIVERED order that
     * contains the product.
     */
    @Query("SELECT COUNT(o) > 0 FROM Order o JOIN o.orderItems oi WHERE o.user.id = :userId AND oi.product.id = :productId AND o.orderStatus = 'DELIVERED'")
    boolean existsCompletedOrderByUserAndProduct(Long userId,Long productId);

    /**
     * Matches the string orderId property, not the Long primary key.
     */
    Optional<Order> findByOrderId(String orderId);

    @Query("SELECT o FROM Order o WHERE  o.orderStatus = 'ORDERED'")
    List<Order> getNewOrders();

    @Query("SELECT o FROM Order o WHERE  o.orderStatus = 'REJECTED' OR o.orderStatus = 'CANCELLED'")
    List<Order> getCancelledOrders();

    @Query("SELECT o FROM Order o WHERE  o.orderStatus = 'CONFIRMED'")
    List<Order> getProcessingOrders();

    /**
     * Orders in PARTIALLY_RETURNED appear in none of the four status lists above.
     */
    @Query("SELECT o FROM Order o WHERE  o.orderStatus = 'SHIPPED' OR o.orderStatus = 'DELIVERED' OR o.orderStatus = 'RETURNED' OR o.orderStatus = 'RETURNED_INITIATED' OR o.orderStatus = 'REFUNDED' OR o.orderStatus = 'REPLACED'")
    List<Order> getCompletedOrders();


    /**
     * Spring Data ignores the words between find and By, so this returns one page of the user's
     * orders, sized and sorted by pageable.
     */
    Page<Order> findOderByUser(User user, Pageable pageable);

}
