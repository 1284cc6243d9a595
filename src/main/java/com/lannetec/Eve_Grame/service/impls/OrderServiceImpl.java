/*
 * Spring service for orders backed by OrderRepository. Orders get a generated public orderId on
 * creation, and every update through updateOrder stamps updatedAt. Lookups exist by numeric id and
 * by orderId, and status-based lists come from named repository queries. Rejection chains several
 * steps: set status, persist rejection details, save the order, then email the customer an HTML
 * notice built by createRejectionMessage.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.dto.input.RejectRequestDto;
import com.lannetec.Eve_Grame.entities.Order;
import com.lannetec.Eve_Grame.entities.Product;
import com.lannetec.Eve_Grame.entities.RejectionDetails;
import com.lannetec.Eve_Grame.entities.User;
import com.lannetec.Eve_Grame.entities.enums.OrderStatus;
import com.lannetec.Eve_Grame.exceptions.ResourceNotFoundException;
import com.lannetec.Eve_Grame.repositories.OrderRepository;
import com.lannetec.Eve_Grame.service.EmailService;
import com.lannetec.Eve_Grame.service.OrderService;
import com.lannetec.Eve_Grame.service.RejectionDetailsService;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Random;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class OrderServiceImpl implements OrderService {

    private final OrderRepository orderRepository;
    private final EmailService emailService;
    private final RejectionDetailsService rejectionDetailsService;


    @Override
    public Order updateOrder(Order order) {
        // Every save through this method refreshes updatedAt, so callers such as rejectOrder and
        // the inventory service get the timestamp without setting it themselves.
        order.setUpdatedAt(LocalDateTime.now());
        return orderRepository.save(order);
    }

    @Override
    public Order createOrder(Order order) {

        // The id is "ORD-", then current epoch milliseconds, a dash, and a random number from 0 to
        // 999 with no padding. If the clock reads 1000 ms and nextInt returns 7, the id is
        // "ORD-1000-7", so the suffix can be one to three digits.
        String customOrderId = "ORD-" + Instant.now().toEpochMilli() + "-" + new Random().nextInt(1000);
        order.setOrderId(customOrderId);

        return orderRepository.save(order);
    }

    @Override
    public Order getOrderById(Long id) {
        // A missing numeric id throws ResourceNotFoundException.
        return orderRepository.findById(id).orElseThrow(() -> new ResourceNotFoundException("Order is not found with id "+id));
    }

    @Override
    public Order getOrderByOrderId(String orderId) {
        // A missing orderId throws a plain RuntimeException, not the ResourceNotFoundException
        // used by getOrderById. Handlers keyed on that type will not catch this case.
        return orderRepository.findByOrderId(orderId).orElseThrow(() -> new RuntimeException("Order is not found with order id "+orderId));
    }


    @Override
    public Page<Order> newGetAllOrderByUser(User user, Pageable pageable) {
        // Paged variant of getAllOrderByUser, backed by a different repository query.
        return orderRepository.findOderByUser(user, pageable);
    }

    @Override
    public List<Order> getAllOrderByUser(User user) {
        return orderRepository.findAllByUser(user);
    }

    @Override
    public Page<Order> getAllOrders(Pageable pageable) {
        return orderRepository.findAll(pageable);
    }

    @Override
    public Boolean isPurchased(Product product, User user) {
        // Only the ids are passed to the query, so both product and user must be non-null. The
        // Boolean result is whatever existsCompletedOrderByUserAndProduct reports for that pair.
        return orderRepository.existsCompletedOrderByUserAndProduct(product.getId(), user.getId());
    }

    @Override
    public List<Order> getNewOrders() {
        // Which statuses count as new, processing, completed or cancelled is defined by these
        // repository queries, not in this class.
        return orderRepository.getNewOrders();
    }

    @Override
    public List<Order> getProcessingOrders() {
        return orderRepository.getProcessingOrders();
    }

    @Override
    public List<Order> getCompletedOrders() {
        return orderRepository.getCompletedOrders();
    }

    @Override
    public List<Order> getCancelledOrders() {
        return orderRepository.getCancelledOrders();
    }

    @Override
    public String rejectOrder(RejectRequestDto rejectRequest, User user) {
        // An unknown orderId throws before any status change or rejection record is made.
        Order order = getOrderByOrderId(rejectRequest.getOrderId());
        order.setOrderStatus(OrderStatus.REJECTED);

        // The rejection record is saved through rejectionDetailsService, and the returned entity
        // is attached to the order before the order itself is saved.
        order.setRejectDetails(rejectionDetailsService.updateRejection(RejectionDetails.builder()
                .rejectedBy(user)
                .rejectionReason(rejectRequest.getReason())
                .build()));

        // The order is saved before the email is built and sent, so the notice always goes out
        // after the rejected status and details have been written through updateOrder.
        updateOrder(order);

        // The reason is read back from the attached rejection details rather than from the
        // request. The recipient is the email of the user who placed the order.
        emailService.sendEmail(order.getUser().getEmail(), "Rejection Notice",
            createRejectionMessage(order.getRejectDetails().getRejectionReason(), order.getOrderId()));

        return "Order Rejected Successfully...";
    }


    /**
     * Builds a complete HTML document for the email body as one concatenated string with inline
     * CSS.
     */
    private String createRejectionMessage(String reason, String orderId) {
        // orderId and reason are spliced into the paragraph text exactly as passed in, with no
        // changes. The wording presents the rejection to the customer as a cancellation.
        return "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                "    <title>Order Cancellation - EveGrame</title>\n" +
                "    <style>\n" +
                "        @import url('https://fonts.googleapis.com/css2?family=Poppins:wght@300;400;600;700&display=swap');\n" +
                "        \n" +
                "        body {\n" +
                "            font-family: 'Poppins', sans-serif;\n" +
                "            background: linear-gradient(to right, #ff9800, #ff5722);\n" +
                "            margin: 0;\n" +
                "            padding: 0;\n" +
                "            display: flex;\n" +
                "            justify-content: center;\n" +
                "            align-items: center;\n" +
                "            height: 100vh;\n" +
                "        }\n" +
                "        .email-container {\n" +
                "            max-width: 600px;\n" +
                "            background: white;\n" +
                "            padding: 30px;\n" +
                "            border-radius: 15px;\n" +
                "            box-shadow: 0 10px 30px rgba(0, 0, 0, 0.2);\n" +
                "            text-align: center;\n" +
                "            color: #333;\n" +
                "        }\n" +
                "        .header {\n" +
                "            padding-bottom: 20px;\n" +
                "        }\n" +
                "        .header h1 {\n" +
                "            font-size: 32px;\n" +
                "            margin: 0;\n" +
                "            font-weight: 700;\n" +
                "            background: linear-gradient(135deg, #ff9800, #ff5722);\n" +
                "            -webkit-background-clip: text;\n" +
                "            -webkit-text-fill-color: transparent;\n" +
                "        }\n" +
                "        .content {\n" +
                "            padding: 25px 0;\n" +
                "        }\n" +
                "        .content h2 {\n" +
                "            font-size: 24px;\n" +
                "            margin-bottom: 15px;\n" +
                "            color: #ff5722;\n" +
                "        }\n" +
                "        .content p {\n" +
                "            font-size: 18px;\n" +
                "            line-height: 1.6;\n" +
                "        }\n" +
                "        .reason {\n" +
                "            font-weight: 700;\n" +
                "            font-size: 22px;\n" +
                "            background: linear-gradient(135deg, #ff9800, #ff5722);\n" +
                "            -webkit-background-clip: text;\n" +
                "            -webkit-text-fill-color: transparent;\n" +
                "            display: inline-block;\n" +
                "            margin: 15px 0;\n" +
                "        }\n" +
                "        .footer {\n" +
                "            padding-top: 20px;\n" +
                "            font-size: 16px;\n" +
                "            font-weight: 500;\n" +
                "            color: #555;\n" +
                "        }\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "    <div class=\"email-container\">\n" +
                "        <div class=\"header\">\n" +
                "            <h1>EveGrame</h1>\n" +
                "        </div>\n" +
                "        <div class=\"content\">\n" +
                "            <h2>Order Cancellation Notice</h2>\n" +
                "            <p>Dear Customer,</p>\n" +
                "            <p>We regret to inform you that your order with Order ID <strong>" + orderId + "</strong> has been cancelled due to the following reason:</p>\n" +
                "            <p class=\"reason\">" + reason + "</p>\n" +
                "            <p>We sincerely apologize for any inconvenience caused. If you have any concerns, please reach out to our support team via the EveGrame app.</p>\n" +
                "        </div>\n" +
                "        <div class=\"footer\">\n" +
                "            <p>&copy; 2025 EveGrame. All rights reserved.</p>\n" +
                "        </div>\n" +
                "    </div>\n" +
                "</body>\n" +
                "</html>\n";

    }
}
