/*
 * Facade for inventory and admin operations that turns DTOs into calls on the product, order,
 * category, profile, banner, return and shipping services. For products, it loads the stored
 * entity by slug, changes it and saves it through the product service. It then maps the result
 * back to an inventory DTO with ModelMapper. For orders, it loads by the public orderId, changes
 * the status and related details, and saves through OrderServiceImpl.updateOrder, which also
 * stamps updatedAt. Category, banner and return calls mostly pass straight through.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.dto.input.AddBannerDto;
import com.lannetec.Eve_Grame.dto.input.AddCategoryDto;
import com.lannetec.Eve_Grame.dto.input.AddProductDto;
import com.lannetec.Eve_Grame.dto.input.AddSubCategoryDto;
import com.lannetec.Eve_Grame.dto.input.MarkedShippedDto;
import com.lannetec.Eve_Grame.dto.input.RejectRequestDto;
import com.lannetec.Eve_Grame.dto.input.RemoveCategoryDto;
import com.lannetec.Eve_Grame.dto.input.RemoveSubCategoryDto;
import com.lannetec.Eve_Grame.dto.input.UpdateOrderStatusDto;
import com.lannetec.Eve_Grame.dto.input.UpdateProductDescriptionDto;
import com.lannetec.Eve_Grame.dto.input.UpdateProductDetailsDto;
import com.lannetec.Eve_Grame.dto.input.UpdateProductQuantityDto;
import com.lannetec.Eve_Grame.dto.input.UpdateReturnStatusDto;
import com.lannetec.Eve_Grame.dto.output.InventoryOrderDto;
import com.lannetec.Eve_Grame.dto.output.InventoryOrderInListDto;
import com.lannetec.Eve_Grame.dto.output.InventoryProductDto;
import com.lannetec.Eve_Grame.dto.output.InventoryReturnDto;
import com.lannetec.Eve_Grame.dto.output.UserProfileForInventoryDto;
import com.lannetec.Eve_Grame.entities.Category;
import com.lannetec.Eve_Grame.entities.Order;
import com.lannetec.Eve_Grame.entities.Product;
import com.lannetec.Eve_Grame.entities.ShippingDetails;
import com.lannetec.Eve_Grame.entities.enums.OrderStatus;
import com.lannetec.Eve_Grame.service.BannerService;
import com.lannetec.Eve_Grame.service.InventoryService;
import com.lannetec.Eve_Grame.service.ReturnService;
import com.lannetec.Eve_Grame.service.ShippingDetailsService;
import com.lannetec.Eve_Grame.service.UserService;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.modelmapper.ModelMapper;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class InventoryServiceImpl implements InventoryService {

    private final ModelMapper modelMapper;
    /**
     * Product, order, category and profile services are injected as concrete implementation
     * classes. The remaining services are injected through their interfaces.
     */
    private final ProductServiceImpl productService;
    private final OrderServiceImpl orderService;
    private final CategoryServiceImpl categoryService;
    private final ProfileServiceImpl profileService;
    private final BannerService bannerService;
    private final ReturnService returnService;
    private final ShippingDetailsService shippingDetailsService;
    private final UserService userService;


    @Override
    public InventoryProductDto addProduct(AddProductDto productDto) {
        Product product = productService.addProduct(productDto);
        return modelMapper.map(product, InventoryProductDto.class);
    }

    @Override
    public InventoryProductDto updateProduct(InventoryProductDto productDto) {

        Product product = productService.getProductBySlug(productDto.getSlug());

        // The stored product is used only for its id. Every other field of the entity to save
        // comes from mapping the DTO, so fields absent from InventoryProductDto are not carried
        // over from the stored row.
        Product productToUpdate = modelMapper.map(productDto, Product.class);

        // Copying the id makes the save target the existing product rather than a new one.
        productToUpdate.setId(product.getId());

        return modelMapper.map(productService.updateProduct(productToUpdate), InventoryProductDto.class);
    }

    @Override
    public InventoryProductDto updateProductQuantity(UpdateProductQuantityDto updateProductQuantityDto) {
        // Load, set one field, save. All other stored fields stay as they were, unlike
        // updateProduct, which rebuilds the entity from the DTO.
        Product product = productService.getProductBySlug(updateProductQuantityDto.getSlug());
        product.setQuantity(updateProductQuantityDto.getQuantity());
        return modelMapper.map(productService.updateProduct(product), InventoryProductDto.class);
    }

    @Override
    public InventoryProductDto updateProductDescription(UpdateProductDescriptionDto updateProductDescriptionDto) {
        // Same load, change, save pattern as updateProductQuantity, here touching only the
        // description.
        Product product = productService.getProductBySlug(updateProductDescriptionDto.getSlug());
        product.setDescription(updateProductDescriptionDto.getDescription());
        return modelMapper.map(productService.updateProduct(product), InventoryProductDto.class);
    }

    @Override
    public InventoryProductDto updateProductDetails(UpdateProductDetailsDto updateProductDetailsDto) {
        // Same pattern again, replacing only productDetails.
        Product product = productService.getProductBySlug(updateProductDetailsDto.getSlug());
        product.setProductDetails(updateProductDetailsDto.getProductDetails());
        return modelMapper.map(productService.updateProduct(product), InventoryProductDto.class);

    }
    
    @Override
    public void deleteProduct(String slug) {
        productService.deleteProduct(slug);
    }

    @Override
    public InventoryOrderDto updateOrderStatus(UpdateOrderStatusDto updateOrderStatusDto) {

        // The status from the DTO is written as given. This method does not compare it with the
        // current status. An unknown orderId throws the RuntimeException from getOrderByOrderId.
        Order order = orderService.getOrderByOrderId(updateOrderStatusDto.getOrderId());
        order.setOrderStatus(updateOrderStatusDto.getOrderStatus());

        return modelMapper.map(orderService.updateOrder(order), InventoryOrderDto.class);
    }

    @Override
    public InventoryOrderDto getOrderByOrderId(String orderId) {
        Order order = orderService.getOrderByOrderId(orderId);

        InventoryOrderDto orderDto = modelMapper.map(order, InventoryOrderDto.class);

        // Attaching the profile after the general mapping replaces whatever ModelMapper put into
        // the user field. The profile is looked up by the order's User entity.
        orderDto.setUser(modelMapper.map(profileService.getProfileByUser(order.getUser()),
                UserProfileForInventoryDto.class));

        return orderDto;
    }

    @Override
    public Page<InventoryOrderInListDto> getOrders(Pageable pageable) {
        // Page.map converts each order but keeps the page number, size and total count of the
        // source page.
        return orderService.getAllOrders(pageable).map(order ->
                modelMapper.map(order, InventoryOrderInListDto.class));
    }

    @Override
    public List<InventoryOrderDto> getNewOrders() {
        // These status lists map to the full InventoryOrderDto but do not attach the user profile
        // the way getOrderByOrderId does. Which orders count as new, processing, completed or
        // cancelled is decided by the repository queries.
        return orderService.getNewOrders().stream().map(order -> modelMapper.map(order, InventoryOrderDto.class)).collect(Collectors.toList());
    }

    @Override
    public List<InventoryOrderDto> getProcessingOrders() {
        return orderService.getProcessingOrders().stream().map(order -> modelMapper.map(order, InventoryOrderDto.class)).collect(Collectors.toList());
    }

    @Override
    public List<InventoryOrderDto> getCompletedOrders() {
        return orderService.getCompletedOrders().stream().map(order -> modelMapper.map(order, InventoryOrderDto.class)).collect(Collectors.toList());
    }

    @Override
    public List<InventoryOrderDto> getCancelledOrders() {
        return orderService.getCancelledOrders().stream().map(order -> modelMapper.map(order, InventoryOrderDto.class)).collect(Collectors.toList());
    }

    @Override
    public void removeSubCategory(RemoveSubCategoryDto removeSubCategoryDto) {
        categoryService.removeSubCategory(removeSubCategoryDto);
    }

    @Override
    public void removeCategory(RemoveCategoryDto removeCategoryDto) {
        // Resolving by title first means an unknown title throws ResourceNotFoundException and
        // nothing is deleted.
        Category category = categoryService.getCategoryByName(removeCategoryDto.getTitle());
        categoryService.removeCategory(category);
    }

    @Override
    public void addSubCategory(AddSubCategoryDto addSubCategoryDto) {
        categoryService.addSubCategory(addSubCategoryDto);
    }

    @Override
    public void addCategory(AddCategoryDto addCategoryDto) {
        categoryService.createCategory(addCategoryDto);
    }

    @Override
    public String addBanner(AddBannerDto addBannerDto) {
        return bannerService.addBanner(addBannerDto);
    }

    @Override
    public String markShipped(MarkedShippedDto markedShippedDto) {
        // An unknown orderId throws here, before any shipping details are created.
        Order order = orderService.getOrderByOrderId(markedShippedDto.getOrderId());
        order.setOrderStatus(OrderStatus.SHIPPED);

        // The shipping details are persisted first, and the entity returned by
        // createShippedDetails is what gets attached to the order. Order status and shipping
        // details are then saved together by a single updateOrder call.
        ShippingDetails shippingDetails = shippingDetailsService.createShippedDetails(ShippingDetails.builder()
                .packageWeight(markedShippedDto.getPackageWeight())
                .trackingId(markedShippedDto.getTrackingId())
                .courierService(markedShippedDto.getCourierService())
                .receiverName(markedShippedDto.getReceiverName())
                .receiverPhone(markedShippedDto.getReceiverPhone())
                .trackingURL(markedShippedDto.getTrackingURL())
                .build());

        order.setShippingDetails(shippingDetails);

        orderService.updateOrder(order);
        return "Marked Shipped";
    }

    @Override
    public String markDelivered(String orderId) {
        Order order = orderService.getOrderByOrderId(orderId);
        // deliveredAt uses the current server time. updateOrder stamps updatedAt separately a
        // moment later.
        order.setDeliveredAt(LocalDateTime.now());
        order.setOrderStatus(OrderStatus.DELIVERED);
        orderService.updateOrder(order);
        return "Marked Delivered";
    }

    @Override
    public String rejectOrder(RejectRequestDto rejectRequest) {
        // The user currently signed in is recorded as the one who rejected the order.
        // OrderServiceImpl.rejectOrder also emails the order's customer.
        return orderService.rejectOrder(rejectRequest, userService.getCurrentUser());
    }

    @Override
    public String deleteBanner(String title) {
        return bannerService.deleteBanner(title);
    }

    @Override
    public List<InventoryReturnDto> getReturns() {
        // Each return entity is mapped with ModelMapper into InventoryReturnDto, keeping the order
        // given by returnService.
        return returnService.getReturns().stream()
                .map(returnItem -> modelMapper.map(returnItem, InventoryReturnDto.class)).collect(Collectors.toList());
    }

    @Override
    public String updateReturn(UpdateReturnStatusDto updateReturnStatusDto) {
        // Only the orderId and new status are passed on. The fixed success string is returned
        // whatever that call did, unless it throws.
        returnService.updateReturnStatus(updateReturnStatusDto.getOrderId(), updateReturnStatusDto.getReturnStatus());
        return "Return Status updated Successfully";
    }
}
