/*
 * Thin Spring service whose single method saves an OrderItem through OrderItemRepository and
 * returns the entity the repository hands back.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.entities.OrderItem;
import com.lannetec.Eve_Grame.repositories.OrderItemRepository;
import com.lannetec.Eve_Grame.service.OrderItemService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class OrderItemServiceImpl implements OrderItemService {

    private final OrderItemRepository orderItemRepository;

    @Override
    public OrderItem save(OrderItem orderItem) {
        return orderItemRepository.save(orderItem);
    }
}
