/*
 * Declares the user-facing side of the store, working for the current user through DTOs: account
 * and profile data, catalogue browsing, reviews, payment and ordering, returns, cart and wishlist,
 * banners and categories. Because it extends Spring Security's UserDetailsService, an
 * implementation also serves user loading during authentication. Entity-level calls such as lookup
 * by id or e-mail, creation from a signup DTO and update return User, while most other calls
 * return output DTOs, a String or nothing.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.dto.BannerDto;
import com.lannetec.Eve_Grame.dto.input.AddCategoryDto;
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
import com.lannetec.Eve_Grame.dto.input.SignUpDto;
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
import com.lannetec.Eve_Grame.entities.User;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.stereotype.Service;

@Service
public interface UserService extends UserDetailsService {

    User findUserById(Long id);
    User createUser(SignUpDto signupDto);
    /**
     * Two e-mail lookups, getUserByEmail and findUserByEmail, are declared side by side with the
     * same signature.
     */
    User getUserByEmail(String email);
    User getCurrentUser();
    User findUserByEmail(String email);
    User updateUser(User user);
    UserProductDto getProductBySlug(String slug);
    /**
     * Catalogue calls mirror ProductService but return ProductInList or UserProductDto views
     * instead of Product entities, paged wherever ProductService pages.
     */
    Page<ProductInList> getAllProducts(Pageable p);
    Page<ProductInList> searchProducts(String name, Pageable p);
    Page<ProductInList> filterProductsByPriceRange(double startPrice, double endPrice, Pageable p);
    Page<ProductInList> sortProductsByPrice(Pageable p);
    List<ProductInList> getProductByCategoryAndSubCategory(String category, String subCategory);
    List<ProductInList> getProductByCategory(String category);
    ReviewDto rateProduct(ReviewRequestDto reviewRequestDto);
    List<ReviewDto> getAllReviewsBySlug(String slug);
    ReviewDto getMyReview(String slug);
    /**
     * Takes only an amount as a Double and returns a String, the same shape as
     * PaymentService.createPaymentOrder.
     */
    String createPaymentOrder(Double amount);
    UserOrderDto completeOrder(CompleteOrderRequestDto orderRequestDto);
    UserOrderDto getOrderByOrderId(String orderId);
    String cancelOrder(CancelOrderRequestDto cancelOrderRequestDto);
    /**
     * Orders come either as one full list or as a page of a separate NewUserOrderDto view.
     */
    List<UserOrderDto> getMyOrders();
    Page<NewUserOrderDto> newGetMyOrders(Pageable p);
    ProfileDto getMyProfile();
    String editPassword(EditPasswordDto editPasswordDto);
    String uploadDp(String imageUrl);
    void updateBankDetails(BankDetailsDto updateBankDetailsDto);
    void updateDocumentDetails(DocumentDetailsDto updateDocumentDetailsDto);
    void updateAddress(UpdateAddressDto updateAddressDto);
    /**
     * Cart and wishlist changes return nothing, and the current state is read back through getCart
     * or getWishlist.
     */
    void addToCart(AddToCartDto addToCartDto);
    void removeFromCart(RemoveFromCartDto removeFromCartDto);
    WishlistDto getWishlist();
    UserCartDto getCart();
    /**
     * Takes no argument, so it works on the current user's cart.
     */
    void flushCart();
    void addToWishlist(AddToWishlistDto addToWishlistDto);
    void removeFromWishlist(RemoveFromWishlistDto removeFromWishlistDto);
    List<BannerDto> getBanner();
    List<AddCategoryDto> getCategory();
    AddCategoryDto getCategoryByTitle(String title);
    ReturnResponseDto returnOrder(ReturnRequestDto returnRequestDto);
    ReturnResponseDto getReturnByOrderId(String orderId);
    String updateProfile(CreateUserProfileDto createUserProfileDto);
    /**
     * Marking membership is driven by a payment request DTO and reports back as a String.
     */
    String markIsMember(PaymentRequestDto paymentRequestDto);
    /**
     * Takes a Google access token, with no password, and returns the User of its e-mail.
     */
    User googleUser(String googleAccessToken);
}
