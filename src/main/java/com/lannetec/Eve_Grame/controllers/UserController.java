/*
 * Exposes the user-facing HTTP API under /user: orders and payment, returns, cancellation,
 * reviews, product browsing, profile and account details, cart, wishlist and membership. Each
 * handler binds path, query or JSON body values, calls exactly one UserServiceImpl method and
 * wraps the outcome in a 200 OK. Where the service call returns nothing, the handler replies with
 * a fixed confirmation string. Paged routes build their Pageable here, so defaults, page size and
 * sort order are set in this class rather than in the service. Exceptions from the service are not
 * caught here and propagate out of the handler unchanged.
 */
package com.lannetec.Eve_Grame.controllers;

import com.lannetec.Eve_Grame.dto.input.AddToCartDto;
import com.lannetec.Eve_Grame.dto.input.AddToWishlistDto;
import com.lannetec.Eve_Grame.dto.input.CancelOrderRequestDto;
import com.lannetec.Eve_Grame.dto.input.CompleteOrderRequestDto;
import com.lannetec.Eve_Grame.dto.input.CreateUserProfileDto;
import com.lannetec.Eve_Grame.dto.input.EditPasswordDto;
import com.lannetec.Eve_Grame.dto.input.PaymentRequestDto;
import com.lannetec.Eve_Grame.dto.input.RemoveFromCartDto;
import com.lannetec.Eve_Grame.dto.input.RemoveFromWishlistDto;
import com.lannetec.Eve_Grame.dto.input.ReturnRequestDto;
import com.lannetec.Eve_Grame.dto.input.ReviewRequestDto;
import com.lannetec.Eve_Grame.dto.input.UpdateAddressDto;
import com.lannetec.Eve_Grame.dto.output.BankDetailsDto;
import com.lannetec.Eve_Grame.dto.output.DocumentDetailsDto;
import com.lannetec.Eve_Grame.dto.output.NewUserOrderDto;
import com.lannetec.Eve_Grame.dto.output.ProductInList;
import com.lannetec.Eve_Grame.dto.output.ProfileDto;
import com.lannetec.Eve_Grame.dto.output.ReturnResponseDto;
import com.lannetec.Eve_Grame.dto.output.ReviewDto;
import com.lannetec.Eve_Grame.dto.output.UserCartDto;
import com.lannetec.Eve_Grame.dto.output.UserOrderDto;
import com.lannetec.Eve_Grame.dto.output.UserProductDto;
import com.lannetec.Eve_Grame.dto.output.WishlistDto;
import com.lannetec.Eve_Grame.service.impls.UserServiceImpl;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * No handler reads an identifier of the acting user from the request, so each service call
 * receives only the request data shown in its parameters.
 */
@RestController
@RequestMapping("/user")
@AllArgsConstructor
@CrossOrigin
public class UserController {

    /**
     * The only collaborator, a concrete service class injected through the Lombok-generated
     * constructor.
     */
    private final UserServiceImpl userService;


    @Deprecated
    @GetMapping("/myOrder")
    ResponseEntity<List<UserOrderDto>> getMyOrders() {
        // Returns the whole order list in one response, with no paging or ordering applied here;
        // /new-myOrder is the paged, newest-first counterpart.
        return ResponseEntity.ok(userService.getMyOrders());
    }


    // Get my orders with pagination and sorting
    @GetMapping("/new-myOrder")
    ResponseEntity<Page<NewUserOrderDto>> getMyOrdersNew(
            @RequestParam(defaultValue = "0") int page,
            @RequestParam(defaultValue = "10") int size) {
        // Newest orders come first by createdAt, and page is zero-based, so page=2 and size=10
        // asks for the 21st to 30th orders. PageRequest.of throws IllegalArgumentException for a
        // negative page or a size below 1.
        Pageable pageable = PageRequest.of(page, size, Sort.by("createdAt").descending());
        return ResponseEntity.ok(userService.newGetMyOrders(pageable));
    }


    /// Create Order
    @PostMapping("/create-order/{amount}")
    public ResponseEntity<String> createOrder(@PathVariable Double amount) {
        // The amount is converted from the URL path to a Double, so a non-numeric segment fails
        // before the service runs; the service's string goes back unchanged.
        return ResponseEntity.ok(userService.createPaymentOrder(amount));
    }

    @PostMapping("/complete-order")
    public ResponseEntity<UserOrderDto> completeOrder(@RequestBody CompleteOrderRequestDto completeOrderRequestDto){
        return ResponseEntity.ok(userService.completeOrder(completeOrderRequestDto));
    }

    /**
     * Although written without a leading slash, this mapping still resolves to /user/order/{id}.
     */
    @GetMapping("order/{id}")
    public ResponseEntity<UserOrderDto> getOrderById(@PathVariable String id){
        return ResponseEntity.ok(userService.getOrderByOrderId(id));
    }

    @PostMapping("/return")
    public ResponseEntity<ReturnResponseDto> returnOrder(@RequestBody ReturnRequestDto returnRequestDto){
        return ResponseEntity.ok(userService.returnOrder(returnRequestDto));
    }

    /**
     * The return is looked up by the order's id, the same key the client uses for the order
     * itself.
     */
    @GetMapping("/return/{orderId}")
    public ResponseEntity<ReturnResponseDto> getReturnById(@PathVariable String orderId){
        return ResponseEntity.ok(userService.getReturnByOrderId(orderId));
    }

    /// Cancel Order
    @PutMapping("/order/cancel")
    public ResponseEntity<String> cancelOrder(@RequestBody CancelOrderRequestDto cancelOrderRequest){
        // Only PUT is mapped here, so a GET to /user/order/cancel reaches getOrderById with id
        // "cancel".
        return ResponseEntity.ok(userService.cancelOrder(cancelOrderRequest));
     }


    @PostMapping("/review")
    ResponseEntity<ReviewDto> reviewProduct(@RequestBody ReviewRequestDto reviewRequestDto) {
        return ResponseEntity.ok(userService.rateProduct(reviewRequestDto));
    }

    @GetMapping("/reviews/{slug}")
    ResponseEntity<List<ReviewDto>> getAllReviewByProductSlug(@PathVariable String slug) {
        return ResponseEntity.ok(userService.getAllReviewsBySlug(slug));
    }

    /**
     * Returns a single review for the slug, whereas /reviews/{slug} returns every review as a
     * list.
     */
    @GetMapping("/my-review/{slug}")
    ResponseEntity<ReviewDto> getMyReview(@PathVariable String slug) {
        return ResponseEntity.ok(userService.getMyReview(slug));
    }


    // Get product by slug
    @GetMapping("/{slug}")
    public ResponseEntity<UserProductDto> getProductBySlug(@PathVariable String slug) {
        // The single-segment pattern competes with literal routes such as /products, /cart and
        // /profile. Spring prefers the literal match, so a product whose slug equals one of those
        // names is never served here.
        return ResponseEntity.ok(userService.getProductBySlug(slug));
    }

    // Get all products
    @GetMapping("/products")
    public ResponseEntity<Page<ProductInList>> getAllProducts(
            @RequestParam(defaultValue = "0") int page,
            @RequestParam(defaultValue = "10") int size) {
        // No Sort is attached, unlike /sort and /new-myOrder.
        Pageable pageable = PageRequest.of(page, size);
        return ResponseEntity.ok(userService.getAllProducts(pageable));
    }

    // Search products by keyword
    @GetMapping("/search")
    public ResponseEntity<Page<ProductInList>> searchProducts(
            @RequestParam String keyword,
            @RequestParam(defaultValue = "0") int page,
            @RequestParam(defaultValue = "10") int size) {
        Pageable pageable = PageRequest.of(page, size);
        // The keyword is required; if it is missing, Spring answers 400 before this method runs.
        return ResponseEntity.ok(userService.searchProducts(keyword, pageable));
    }

    // Filter products by price range
    @GetMapping("/filter")
    public ResponseEntity<Page<ProductInList>> filterProductsByPriceRange(
            @RequestParam double minPrice,
            @RequestParam double maxPrice,
            @RequestParam(defaultValue = "0") int page,
            @RequestParam(defaultValue = "10") int size) {
        Pageable pageable = PageRequest.of(page, size);
        // Both bounds are required doubles and are forwarded unchanged, together with the page
        // request.
        return ResponseEntity.ok(userService.filterProductsByPriceRange(minPrice, maxPrice, pageable));
    }

    // Sort products by price
    @GetMapping("/sort")
    public ResponseEntity<Page<ProductInList>> sortProductsByPrice(
            @RequestParam(defaultValue = "asc") String order,
            @RequestParam(defaultValue = "0") int page,
            @RequestParam(defaultValue = "10") int size) {
        // Only "asc" in any letter case sorts ascending. Any other value sorts descending, so
        // order=Asc gives the cheapest first and order=desc or order=up gives the dearest first.
        Sort sort = order.equalsIgnoreCase("asc") ? Sort.by("price").ascending() : Sort.by("price").descending();
        Pageable pageable = PageRequest.of(page, size, sort);
        // The service receives no order flag; the price sort travels inside the Pageable.
        return ResponseEntity.ok(userService.sortProductsByPrice(pageable));
    }

    @PutMapping("/upload-dp")
    ResponseEntity<String> uploadDp(@RequestParam String file) {
        // The file arrives as a plain string request parameter rather than multipart content.
        return ResponseEntity.ok(userService.uploadDp(file));
    }

    @GetMapping("/profile")
    ResponseEntity<ProfileDto> getProfile(){
        return ResponseEntity.ok(userService.getMyProfile());
    }

    @PatchMapping("/update-password")
    public ResponseEntity<String> updatePassword(@RequestBody EditPasswordDto editPasswordDto){
        return ResponseEntity.ok(userService.editPassword(editPasswordDto));
    }

    @PatchMapping("/add-bank-details")
    public ResponseEntity<String> updateBankDetails(@RequestBody BankDetailsDto bankDetailsDto){
        userService.updateBankDetails(bankDetailsDto);
        // This text is fixed here and is sent whenever the service call returns without throwing.
        return ResponseEntity.ok("Bank details updated successfully..");
    }

    @PatchMapping("/update-documents")
    public ResponseEntity<String> updateDocumentDetails(@RequestBody DocumentDetailsDto documentDetailsDto){
        userService.updateDocumentDetails(documentDetailsDto);
        return ResponseEntity.ok("Document uploaded successfully..");
    }

    @PatchMapping("/update-address")
    public ResponseEntity<String> updateAddress(@RequestBody UpdateAddressDto updateAddressDto){
        userService.updateAddress(updateAddressDto);
        return ResponseEntity.ok("Address updated successfully..");
    }

    @PutMapping("/update-profile")
    public ResponseEntity<String> updateProfile(@RequestBody CreateUserProfileDto profileDto){
        // A full PUT that reuses the profile-creation DTO as its body.
        return ResponseEntity.ok(userService.updateProfile(profileDto));
    }

    @PutMapping("/add-to-cart")
    public ResponseEntity<String> addToCart(@RequestBody AddToCartDto addToCartDto){
        userService.addToCart(addToCartDto);
        return ResponseEntity.ok("Product added to cart successfully..");
    }

    @PutMapping("/remove-to-cart")
    public ResponseEntity<String> removeFromCart(@RequestBody RemoveFromCartDto removeFromCartDto){
        userService.removeFromCart(removeFromCartDto);
        return ResponseEntity.ok("Product removed to cart successfully..");
    }

    @PutMapping("/add-to-wishlist")
    public ResponseEntity<String> addToWishlist(@RequestBody AddToWishlistDto addToWishlistDto){
        userService.addToWishlist(addToWishlistDto);
        return ResponseEntity.ok("Product added to wishlist successfully..");
    }

    @PutMapping("/remove-to-wishlist")
    public ResponseEntity<String> removeFromWishlist(@RequestBody RemoveFromWishlistDto removeFromWishlistDto){
        userService.removeFromWishlist(removeFromWishlistDto);
        return ResponseEntity.ok("Product removed to wishlist successfully..");
    }

    @PutMapping("/flush-cart")
    public ResponseEntity<String> flushCart(){
        // Takes no input, so the service alone decides which cart to empty.
        userService.flushCart();
        return ResponseEntity.ok("Cart flushed successfully..");
    }

    @GetMapping("/cart")
    public ResponseEntity<UserCartDto> getCart(){
        return ResponseEntity.ok(userService.getCart());
    }

    @GetMapping("/wishlist")
    public ResponseEntity<WishlistDto> getWishlist(){
        return ResponseEntity.ok(userService.getWishlist());
    }

    @PutMapping("/mark-is-member")
    public ResponseEntity<String> markIsMember(@RequestBody PaymentRequestDto paymentRequestDto){
        return ResponseEntity.ok(userService.markIsMember(paymentRequestDto));
    }
}
