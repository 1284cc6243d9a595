/*
 * Declares one save of an order item that returns the saved item.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.entities.OrderItem;

public interface OrderItemService {

    OrderItem save(OrderItem orderItem);
}
