/*
 * Opens and tracks returns of ordered products. Creating a return resolves every slug to a product
 * and the order id to an order, marks the order partially returned and saves it, then saves a
 * return in the INITIATED state. Status changes find the return through its order and save it
 * again with a fresh update time.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.dto.input.ReturnRequestDto;
import com.lannetec.Eve_Grame.entities.Order;
import com.lannetec.Eve_Grame.entities.Product;
import com.lannetec.Eve_Grame.entities.Return;
import com.lannetec.Eve_Grame.entities.enums.OrderStatus;
import com.lannetec.Eve_Grame.entities.enums.ReturnStatus;
import com.lannetec.Eve_Grame.repositories.ReturnRepository;
import com.lannetec.Eve_Grame.service.ProductService;
import com.lannetec.Eve_Grame.service.ReturnService;

import java.time.LocalDateTime;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ReturnServiceImpl implements ReturnService {

    private final ReturnRepository returnRepository;
    private final OrderServiceImpl orderService;
    private final ProductService productService;

    @Override
    public Return create(ReturnRequestDto returnRequestDto) {
        List<Product> products = returnRequestDto.getSlugs().stream()
                .map(productService::getProductBySlug).toList();
        Order order = orderService.getOrderByOrderId(returnRequestDto.getOrderId());

        Return returnEntity = Return.builder()
                .image(returnRequestDto.getImage())
                .reason(returnRequestDto.getReason())
                .message(returnRequestDto.getMessage())
                .returnStatus(ReturnStatus.INITIATED)
                .products(products)
                .order(order)
                .build();

        // The order is saved with its new status before the return itself is saved.
        order.setOrderStatus(OrderStatus.PARTIALLY_RETURNED);
        orderService.updateOrder(order);

        return returnRepository.save(returnEntity);
    }

    @Override
    public void update(Return returnEntity) {
        // The update time is set on every save that goes through this method, including status
        // changes.
        returnEntity.setUpdatedAt(LocalDateTime.now());
        returnRepository.save(returnEntity);
    }

    @Override
    public void updateReturnStatus(String orderId, ReturnStatus returnStatus) {
        Return returnEntity = getByOrderId(orderId);
        returnEntity.setReturnStatus(returnStatus);
        update(returnEntity);
    }

    @Override
    public Return getByOrderId(String orderId) {
        // The order id is resolved to an order first, so an unknown order fails there, and a known
        // order with no return throws the RuntimeException below.
        return returnRepository.getReturnByOrder(orderService.getOrderByOrderId(orderId))
                .orElseThrow(() -> new RuntimeException("Return not found with orderId.."));
    }

    @Override
    public List<Return> getReturns() {
        return returnRepository.getReturns();
    }
}
