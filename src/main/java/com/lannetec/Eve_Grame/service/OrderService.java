/*
 * Declares order creation, update and lookup, either by a Long id or by a String order id,
 * together with listing by user or by state, a purchase check for a product and user, and
 * seller-side rejection.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.dto.input.RejectRequestDto;
import com.lannetec.Eve_Grame.entities.Order;
import com.lannetec.Eve_Grame.entities.Product;
import com.lannetec.Eve_Grame.entities.User;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface OrderService {

    Order updateOrder(Order order);
    Order createOrder(Order order);
    Order getOrderById(Long orderId);
    Order getOrderByOrderId(String orderId);
    /**
     * A paged listing of a user's orders, beside the unpaged list just below.
     */
    Page<Order> newGetAllOrderByUser(User user, Pageable pageable);
    List<Order> getAllOrderByUser(User user);

    Page<Order> getAllOrders(Pageable pageable);
    Boolean isPurchased(Product product, User user);
    List<Order> getNewOrders();
    List<Order> getProcessingOrders();
    List<Order> getCompletedOrders();
    List<Order> getCancelledOrders();
    /**
     * Rejection takes the acting seller as well as the request DTO.
     */
    String rejectOrder(RejectRequestDto rejectRequestDto, User seller);

}
