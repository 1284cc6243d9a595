/*
 * Exposes inventory management under /inventory, which the security chain opens only to holders of
 * ROLE_INVENTORY. Every handler delegates straight to InventoryServiceImpl and wraps the outcome
 * in a 200 response. Product, order, return, category, sub-category and banner changes each have
 * their own endpoint. Some endpoints pass the service's own result through, while others send a
 * fixed confirmation once the service call returns without throwing. Errors surface only as
 * exceptions from the service.
 */
package com.lannetec.Eve_Grame.controllers;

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
import com.lannetec.Eve_Grame.service.impls.InventoryServiceImpl;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/inventory")
@RequiredArgsConstructor
@CrossOrigin
public class InventoryController  {

    /**
     * Injected as the concrete implementation class, so the controller is bound to
     * InventoryServiceImpl itself.
     */
    private final InventoryServiceImpl inventoryService;

    @PostMapping("/add-product")
    public ResponseEntity<InventoryProductDto> addProduct(@RequestBody AddProductDto productDto) {
        // Returns the product as the service stores it, in the same DTO shape that update-product
        // accepts.
        return ResponseEntity.ok(inventoryService.addProduct(productDto));
    }

    /**
     * Takes a whole product DTO, unlike the PATCH endpoints below, which each take a narrow DTO
     * carrying only the fields for one kind of change.
     */
    @PutMapping("/update-product")
    public ResponseEntity<InventoryProductDto> updateProduct(@RequestBody InventoryProductDto productDto) {
        return ResponseEntity.ok(inventoryService.updateProduct(productDto));
    }

    /**
     * Changes stock through UpdateProductQuantityDto and answers with the full updated product.
     */
    @PatchMapping("/update-product-quantity")
    public ResponseEntity<InventoryProductDto> updateProductQuantity(@RequestBody UpdateProductQuantityDto updateProductQuantityDto) {
        return ResponseEntity.ok(inventoryService.updateProductQuantity(updateProductQuantityDto));
    }

    @PatchMapping("/update-product-description")
    public ResponseEntity<InventoryProductDto> updateProductDescription(@RequestBody UpdateProductDescriptionDto updateProductDescriptionDto) {
        return ResponseEntity.ok(inventoryService.updateProductDescription(updateProductDescriptionDto));
    }
    @PatchMapping("/update-product-details")
    public ResponseEntity<InventoryProductDto> updateProductDetails(@RequestBody UpdateProductDetailsDto updateProductDetailsDto) {
        return ResponseEntity.ok(inventoryService.updateProductDetails(updateProductDetailsDto));
    }
    /**
     * Answers with the full order view, the same shape that GET /order/{orderId} returns.
     */
    @PatchMapping("/update-order-status")
    public ResponseEntity<InventoryOrderDto> updateOrderStatus(@RequestBody UpdateOrderStatusDto updateOrderStatusDto) {
        return ResponseEntity.ok(inventoryService.updateOrderStatus(updateOrderStatusDto));
    }

    /**
     * The order id comes from the path as a raw string and is not checked here.
     */
    @GetMapping("/order/{orderId}")
    public ResponseEntity<InventoryOrderDto> getOrder(@PathVariable String orderId) {
        return ResponseEntity.ok(inventoryService.getOrderByOrderId(orderId));
    }

    /**
     * Paging defaults to page 0 with 100 orders per page. For "?page=2&size=25" the page starts at
     * item 50. PageRequest.of throws for a negative page or a size below 1.
     */
    @GetMapping("/orders")
    public ResponseEntity<Page<InventoryOrderInListDto>> getOrders(
            @RequestParam(defaultValue = "0") int page,
            @RequestParam(defaultValue = "100") int size) {
        Pageable pageable = PageRequest.of(page, size);
        return ResponseEntity.ok(inventoryService.getOrders(pageable));
    }

    /**
     * GET and PUT share the "/returns" path: GET lists all returns unpaged, and PUT applies one
     * status change and sends back the service's message.
     */
    @GetMapping("/returns")
    public ResponseEntity<List<InventoryReturnDto>> getReturns() {
        return ResponseEntity.ok(inventoryService.getReturns());
    }

    @PutMapping("/returns")
    public ResponseEntity<String> updateReturn(@RequestBody UpdateReturnStatusDto updateReturnStatusDto) {
        return ResponseEntity.ok(inventoryService.updateReturn(updateReturnStatusDto));
    }

    @PostMapping("/add-category")
    public ResponseEntity<String> addCategory(@RequestBody AddCategoryDto addCategoryDto){
        // The service result is not used; the fixed text below is sent whenever this call returns
        // normally.
        inventoryService.addCategory(addCategoryDto);
        return ResponseEntity.ok("New Category Added");
    }

    @PostMapping("/add-sub-category")
    public ResponseEntity<String> addSubCategory(@RequestBody AddSubCategoryDto addSubCategoryDto){
        inventoryService.addSubCategory(addSubCategoryDto);
        // The reply echoes the category from the request body; for category "Shoes" it reads "New
        // SubCategory Added with the category: Shoes".
        return ResponseEntity.ok("New SubCategory Added with the category: "+addSubCategoryDto.getCategory());
    }

    /**
     * The category to remove comes from a JSON body on a DELETE request, not from the path.
     */
    @DeleteMapping("/remove-category")
    public ResponseEntity<String> removeCategory(@RequestBody RemoveCategoryDto removeCategoryDto){
        inventoryService.removeCategory(removeCategoryDto);
        return ResponseEntity.ok("Category removed ");
    }

    @DeleteMapping("/remove-sub-category")
    public ResponseEntity<String> removeSubCategory(@RequestBody RemoveSubCategoryDto removeSubCategoryDto){
        inventoryService.removeSubCategory(removeSubCategoryDto);
        return ResponseEntity.ok("Sub Category removed");
    }

    /**
     * Adding takes a body, but deleting below looks the banner up by the title in the path, so
     * titles act as keys between the two calls.
     */
    @PostMapping("/add-banner")
    public ResponseEntity<String> addBanner (@RequestBody AddBannerDto addBannerDto) {
        return ResponseEntity.ok(inventoryService.addBanner(addBannerDto));
    }

    @DeleteMapping("/delete-banner/{title}")
    public ResponseEntity<String> deleteBanner (@PathVariable String title) {
        return ResponseEntity.ok(inventoryService.deleteBanner(title));
    }

    /**
     * The three order outcomes use different shapes: shipping is a PATCH with a body, delivery is
     * a PATCH with the order id in the path, and rejection is a PUT with a body. Each returns the
     * service's message.
     */
    @PatchMapping("/mark-order-shipped")
    public ResponseEntity<String> markShipped(@RequestBody MarkedShippedDto markedShippedDto){
        return ResponseEntity.ok(inventoryService.markShipped(markedShippedDto));
    }

    @PatchMapping("/mark-order-delivered/{orderId}")
    public ResponseEntity<String> markDelivered(@PathVariable String orderId){
        return ResponseEntity.ok(inventoryService.markDelivered(orderId));
    }

    @PutMapping("/mark-order-rejected")
    public ResponseEntity<String> rejectOrder(@RequestBody RejectRequestDto rejectRequest){
        return ResponseEntity.ok(inventoryService.rejectOrder(rejectRequest));
    }

    /**
     * Products are deleted by slug, the same key the public /p/{slug} lookup uses, and the
     * confirmation text is fixed.
     */
    @DeleteMapping("/product/{slug}")
    public ResponseEntity<String> deleteProduct(@PathVariable String slug)
    {
        inventoryService.deleteProduct(slug);
        return ResponseEntity.ok("Product deleted");
    }

    /**
     * The four status lists below are unpaged, and each comes from its own service method.
     */
    @GetMapping("/new-order")
    public ResponseEntity<List<InventoryOrderDto>> getNewOrders(){
        return ResponseEntity.ok(inventoryService.getNewOrders());
    }

    @GetMapping("/processing-order")
    public ResponseEntity<List<InventoryOrderDto>> getProcessingOrders(){
        return ResponseEntity.ok(inventoryService.getProcessingOrders());
    }

    @GetMapping("/completed-order")
    public ResponseEntity<List<InventoryOrderDto>> getCompletedOrders(){
        return ResponseEntity.ok(inventoryService.getCompletedOrders());
    }

    @GetMapping("/cancelled-order")
    public ResponseEntity<List<InventoryOrderDto>> getCancelledOrders(){
        return ResponseEntity.ok(inventoryService.getCancelledOrders());
    }
}
