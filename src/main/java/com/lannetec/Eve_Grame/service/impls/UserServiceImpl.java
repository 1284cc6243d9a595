/*
 * Serves the user-facing side of the shop: email and Google-token sign-up, profile and password
 * edits, catalogue browsing, reviews, cart, wishlist, membership payment, and placing, cancelling
 * and returning orders. Most methods start from getCurrentUser, which reads the User principal
 * from the Spring Security context, so they need an authenticated request. Entities are loaded
 * through the injected services, changed in place and saved back through the same services, and
 * ModelMapper turns them into output DTOs. Both payment-backed flows, completeOrder and
 * markIsMember, verify the gateway signature and compare amounts as whole hundredths before they
 * record a Payment.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.dto.BannerDto;
import com.lannetec.Eve_Grame.dto.input.AddCategoryDto;
import com.lannetec.Eve_Grame.dto.input.AddToCartDto;
import com.lannetec.Eve_Grame.dto.input.AddToWishlistDto;
import com.lannetec.Eve_Grame.dto.input.CancelOrderRequestDto;
import com.lannetec.Eve_Grame.dto.input.CompleteOrderRequestDto;
import com.lannetec.Eve_Grame.dto.input.CreateUserProfileDto;
import com.lannetec.Eve_Grame.dto.input.EditPasswordDto;
import com.lannetec.Eve_Grame.dto.input.OrderRequestDto;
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
import com.lannetec.Eve_Grame.dto.output.UserCartItemDto;
import com.lannetec.Eve_Grame.dto.output.UserOrderDto;
import com.lannetec.Eve_Grame.dto.output.UserProductDto;
import com.lannetec.Eve_Grame.dto.output.UserProductShortDto;
import com.lannetec.Eve_Grame.dto.output.WishlistDto;
import com.lannetec.Eve_Grame.entities.BankDetails;
import com.lannetec.Eve_Grame.entities.CancellationDetails;
import com.lannetec.Eve_Grame.entities.Cart;
import com.lannetec.Eve_Grame.entities.DocumentDetails;
import com.lannetec.Eve_Grame.entities.Order;
import com.lannetec.Eve_Grame.entities.OrderItem;
import com.lannetec.Eve_Grame.entities.Payment;
import com.lannetec.Eve_Grame.entities.Product;
import com.lannetec.Eve_Grame.entities.Profile;
import com.lannetec.Eve_Grame.entities.Review;
import com.lannetec.Eve_Grame.entities.User;
import com.lannetec.Eve_Grame.entities.Wishlist;
import com.lannetec.Eve_Grame.entities.enums.Gender;
import com.lannetec.Eve_Grame.entities.enums.OrderStatus;
import com.lannetec.Eve_Grame.entities.enums.PaymentStatus;
import com.lannetec.Eve_Grame.entities.enums.Role;
import com.lannetec.Eve_Grame.entities.enums.TransactionStatus;
import com.lannetec.Eve_Grame.exceptions.ResourceNotFoundException;
import com.lannetec.Eve_Grame.repositories.UserRepository;
import com.lannetec.Eve_Grame.service.BankDetailsService;
import com.lannetec.Eve_Grame.service.CancellationDetailsService;
import com.lannetec.Eve_Grame.service.DocumentDetailService;
import com.lannetec.Eve_Grame.service.ProductService;
import com.lannetec.Eve_Grame.service.ReturnService;
import com.lannetec.Eve_Grame.service.UserService;

import jakarta.transaction.Transactional;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.modelmapper.ModelMapper;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
@RequiredArgsConstructor
public class UserServiceImpl implements UserService {

    private final UserRepository userRepository;
    private final ModelMapper modelMapper;
    private final PasswordEncoder passwordEncoder;
    private final WishlistServiceImpl wishlistService;
    private final CartServiceImpl cartService;
    private final OrderServiceImpl orderService;
    private final ProductService productService;
    private final ReviewServiceImpl reviewService;
    private final PaymentServiceImpl paymentService;
    private final BankDetailsService bankDetailsService;
    private final DocumentDetailService documentDetailService;
    private final OrderItemServiceImpl orderItemService;
    private final CategoryServiceImpl categoryService;
    private final BannerServiceImpl bannerService;
    private final ProfileServiceImpl profileService;
    private final ReturnService returnService;
    private final CancellationDetailsService cancellationDetailsService;

    /**
     * Base URL of the Google token-info endpoint, read from the google.token-info-url property;
     * verifyGoogleToken appends the access_token query parameter to it.
     */
    @Value("${google.token-info-url}")
    private String googleTokenInfoUrl;

    /**
     * Unlike getUserByEmail, a missing id raises ResourceNotFoundException rather than returning
     * null.
     */
    @Override
    public User findUserById(Long userId) {
        return userRepository.findById(userId).orElseThrow(()-> new ResourceNotFoundException("User is not found with UserId " + userId));
    }


    @Override
    @Transactional
    public User createUser(SignUpDto signupDto) {
        // The duplicate-email check runs before anything is created, so a repeated sign-up fails
        // with BadCredentialsException and saves nothing.
        Optional<User> user = userRepository.findByEmail(signupDto.getEmail());

        if(user.isPresent()) {
            throw new BadCredentialsException("User with email " + signupDto.getEmail() + " is already present.");
        }

        // Referral is optional: null leaves the referral link empty, while a non-null token must
        // match some user's referralToken, or sign-up aborts with a RuntimeException.
        User refferalUser = (signupDto.getProfile().getReferral() != null) ? userRepository.findByReferralToken(signupDto.getProfile().getReferral()).orElseThrow(()->new RuntimeException("Invalid Referral Token...")) : null;
        // A random UUID with its four dashes stripped gives a 32-character hex token, which this
        // user can hand to others as their referral code.
        String referralToken = UUID.randomUUID().toString().replace("-", "");

        User userToSave = modelMapper.map(signupDto, User.class);
        // ModelMapper copies the raw password from the DTO, so it is replaced with its encoded
        // form before the first save.
        userToSave.setPassword(passwordEncoder.encode(userToSave.getPassword()));
        userToSave.setRoles(List.of(Role.USER));
        userToSave.setReferralToken(referralToken);
        userToSave.setReferral(refferalUser);
        // The wishlist and cart are created first, so the user row is saved already pointing at
        // both of them.
        userToSave.setWishlist(wishlistService.createWishlist());
        userToSave.setCart(cartService.createCart());
        User savedUser = userRepository.save(userToSave);

        // The profile refers to the saved user, so it has to follow save; the name joins first and
        // last with one space, e.g. "Ana" and "Lee" give "Ana Lee", and earnings and points start
        // at 0.0.
        profileService.createProfile(Profile.builder()
                .user(savedUser)
                .name(signupDto.getProfile().getFirstName() + " " + signupDto.getProfile().getLastName())
                .mobile(signupDto.getProfile().getMobile())
                .gender(signupDto.getProfile().getGender())
                .earnings(0.0)
                .point(0.0)
                .build());
        // The profile creation runs inside the same @Transactional call as the user save.
        return savedUser;
    }





    /**
     * Throws ResourceNotFoundException for an unknown email, where getUserByEmail below returns
     * null instead.
     */
    @Override
    public User findUserByEmail(String email) {
        return userRepository.findByEmail(email).orElseThrow(()-> new ResourceNotFoundException("User is not found with emailId " + email));
    }

    /**
     * Returns null rather than throwing, for callers that only need to test whether the email is
     * registered.
     */
    @Override
    public User getUserByEmail(String email) {
        return userRepository.findByEmail(email).orElse(null);
    }

    @Override
    public ProfileDto getMyProfile() {
        User user = getCurrentUser();
        // The profile is looked up by its owning User, so this fails the same way getCurrentUser
        // does when no User principal is present.
        return modelMapper.map(profileService.getProfileByUser(user), ProfileDto.class);
    }

    @Override
    @Transactional
    public String editPassword(EditPasswordDto editPasswordDto) {
        // The stored hash comes from the principal object in the security context, and the same
        // object is changed and saved below.
        User user = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The old password must match the stored hash, and the new one must not match it, so
        // re-submitting the current password is rejected.
        if(!passwordEncoder.matches(editPasswordDto.getOldPassword(), user.getPassword())) {
            throw new RuntimeException("Old password is incorrect");
        }
        if (passwordEncoder.matches(editPasswordDto.getNewPassword(), user.getPassword())) {
            throw new RuntimeException("New password could not be same as old password");
        }
        user.setPassword(passwordEncoder.encode(editPasswordDto.getNewPassword()));
        updateUser(user);
        return "Password updated successfully...";
    }

    @Override
    public User getCurrentUser() {
        // Assumes the authentication's principal is the User entity itself; a principal of any
        // other type fails this cast with ClassCastException.
        return (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    }

    @Override
    public User updateUser(User user) {
        // A plain repository save, used by every method here that changes a User after loading it.
        return userRepository.save(user);
    }



    @Override
    public UserProductDto getProductBySlug(String slug) {
        // The product comes back with its reviews mapped by getReviewDtos, so each review carries
        // the author's profile name and display picture.
        Product product = productService.getProductBySlug(slug);
        UserProductDto productDto = modelMapper.map(product, UserProductDto.class);
        productDto.setReviews(getReviewDtos(product));
        return productDto;
    }

    @Override
    public Page<ProductInList> getAllProducts(Pageable pageable) {
        // Page.map keeps the paging metadata (page number, size, total) and converts only the
        // content to ProductInList.
        Page<Product>productPage = productService.getAllProducts(pageable);
        return productPage.map(product -> modelMapper.map(product, ProductInList.class));
    }

    @Override
    public Page<ProductInList> searchProducts(String keyword, Pageable pageable) {
        // Matching on the keyword is done entirely by productService; this layer only maps the
        // resulting page.
        Page<Product>productPage = productService.searchProducts(keyword, pageable);
        return productPage.map(product -> modelMapper.map(product, ProductInList.class));
    }

    @Override
    public Page<ProductInList> filterProductsByPriceRange(double minPrice, double maxPrice, Pageable pageable) {
        // Range semantics, inclusive or not, are decided by productService; the bounds pass
        // through unchanged.
        Page<Product>productPage = productService.filterProductsByPriceRange(minPrice, maxPrice, pageable);
        return productPage.map(product -> modelMapper.map(product, ProductInList.class));
    }

    @Override
    public Page<ProductInList> sortProductsByPrice(Pageable pageable) {
        // Ordering comes from productService; this method adds no sort of its own.
        Page<Product>productPage = productService.sortProductsByPrice(pageable);
        return productPage.map(product -> modelMapper.map(product, ProductInList.class));
    }


    @Override
    public List<ProductInList> getProductByCategoryAndSubCategory(String category, String subCategory) {
        // Unlike the paged queries above, this returns the full matching list in a single
        // response.
        return productService.getProductByCategoryAndSubCategory(category, subCategory)
                .stream().map(product -> modelMapper.map(product, ProductInList.class)).collect(Collectors.toList());
    }


    @Override
    public List<ProductInList> getProductByCategory(String category) {
        return productService.getProductByCategory(category).stream().map(product -> modelMapper.map(product, ProductInList.class)).collect(Collectors.toList());
    }


    /**
     * Kept alongside the paged newGetMyOrders; it returns every order of the current user, with
     * extra rejection or tracking fields filled from related details.
     */
    @Override
    @Deprecated
    public List<UserOrderDto> getMyOrders() {
        User user = getCurrentUser();
        List<Order>orders = orderService.getAllOrderByUser(user);
        return orders.stream().map(order -> {
            UserOrderDto orderDto = modelMapper.map(order, UserOrderDto.class);
            // A rejected order returns with only its rejection reason added, so tracking fields
            // stay empty even if shipping details exist.
            if(order.getRejectDetails() != null) {
                orderDto.setRejectionReason(order.getRejectDetails().getRejectionReason());
                return orderDto;
            }
            // Orders not yet shipped have no shipping details and come back without tracking data.
            if(order.getShippingDetails() == null) return orderDto;
            orderDto.setTrackingURL(order.getShippingDetails().getTrackingURL());
            orderDto.setTrackingId(order.getShippingDetails().getTrackingId());
            return orderDto;
        }).collect(Collectors.toList()) ;
    }

    @Override
    public Page<NewUserOrderDto> newGetMyOrders(Pageable pageable) {
        User user = getCurrentUser();
        Page<Order> orders = orderService.newGetAllOrderByUser(user, pageable);
        // The paged variant relies on ModelMapper alone and sets no rejection or tracking fields
        // by hand.
        return orders.map(order -> modelMapper.map(order, NewUserOrderDto.class));
    }

    /**
     * Holds one review per user per product: a second call by the same author edits the earlier
     * review instead of adding another.
     */
    @Override
    @Transactional
    public ReviewDto rateProduct(ReviewRequestDto reviewRequest) {
        Product product = productService.getProductBySlug(reviewRequest.getSlug());
        User currentUser = getCurrentUser();

        List<Review> reviews = product.getReviews();
        // Authorship is found by User.equals against the current principal, so the first matching
        // review is the one edited.
        Review existingReview = reviews.stream()
                .filter(review -> review.getAuthor().equals(currentUser))
                .findFirst()
                .orElse(null);

        if (existingReview != null) {
            // The stored average is turned back into a total, the old score is swapped for the new
            // one, and the count stays the same; e.g. rating 4.0 over 3 reviews gives 12, an old 5
            // replaced by 2 gives 9, and the new average is 3.0.
            double totalRating = product.getRating() * product.getRatingCount();
            totalRating = totalRating - existingReview.getRating() + reviewRequest.getRating();

            product.setRating(totalRating / product.getRatingCount());

            existingReview.setReview(reviewRequest.getReview());
            existingReview.setRating(reviewRequest.getRating());

            productService.updateProduct(product);
            ReviewDto reviewDto = modelMapper.map(reviewService.updateReview(existingReview), ReviewDto.class);
            reviewDto.setDp(existingReview.getAuthor().getDp());
            reviewDto.setAuthor(profileService.getProfileByUser(existingReview.getAuthor()).getName());
            return reviewDto;
        }

        // A first review from this user raises the count by one; e.g. average 4.0 over 3 reviews
        // plus a new 5 gives (12 + 5) / 4 = 4.25.
        int newRatingCount = product.getRatingCount() + 1;

        double totalRating = (product.getRating() * product.getRatingCount()) + reviewRequest.getRating();
        product.setRating(totalRating / newRatingCount);

        product.setRatingCount(newRatingCount);

        productService.updateProduct(product);

        Review review = Review.builder()
                .review(reviewRequest.getReview())
                .rating(reviewRequest.getRating())
                .author(currentUser)
                .build();
        // The review is saved before being added to the product's list, so the list holds the
        // persisted instance that the DTO is mapped from.
        review = reviewService.updateReview(review);
        reviews.add(review);
        ReviewDto reviewDto = modelMapper.map(review, ReviewDto.class);
        reviewDto.setDp(review.getAuthor().getDp());
        // The author field shows the profile's display name rather than anything on the User, and
        // dp comes from the User.
        reviewDto.setAuthor(profileService.getProfileByUser(review.getAuthor()).getName());
        return reviewDto;
    }


    @Override
    public List<ReviewDto> getAllReviewsBySlug(String slug) {
        return getReviewDtos(productService.getProductBySlug(slug));
    }

    /**
     * Does one profile lookup per review to fill in the author name and dp, which the plain
     * ModelMapper mapping does not supply.
     */
    private List<ReviewDto> getReviewDtos(Product product) {
        return product.getReviews().stream()
                .map(review -> {
                    ReviewDto reviewDto = modelMapper.map(review, ReviewDto.class);
                    reviewDto.setAuthor(profileService.getProfileByUser(review.getAuthor()).getName());
                    reviewDto.setDp(review.getAuthor().getDp());
                    return reviewDto;
                })
                .collect(Collectors.toList());
    }

    @Override
    public ReviewDto getMyReview(String slug) {
        User user = getCurrentUser();
        Product product = productService.getProductBySlug(slug);
        // Matches on User.equals like rateProduct, and throws ResourceNotFoundException when the
        // user has no review on this product.
        Review userReview = product.getReviews().stream()
                .filter(review -> review.getAuthor().equals(user))
                .findFirst()
                .orElseThrow(() -> new ResourceNotFoundException("You have not reviewed this product"));

        ReviewDto reviewDto = modelMapper.map(userReview, ReviewDto.class);
        reviewDto.setDp(userReview.getAuthor().getDp());
        reviewDto.setAuthor(profileService.getProfileByUser(userReview.getAuthor()).getName());
        return reviewDto;
    }

    @Override
    public String createPaymentOrder(Double amount) {
        // Returns the string given by the payment service; completeOrder and markIsMember later
        // refer to that gateway order by id.
        return paymentService.createPaymentOrder(amount);
    }


    @Override
    @Transactional
    public UserOrderDto completeOrder(CompleteOrderRequestDto completeOrderRequestDto) {
        User user = getCurrentUser();

        String orderId = completeOrderRequestDto.getPaymentOrderId();
        String paymentId = completeOrderRequestDto.getPaymentId();
        String signature = completeOrderRequestDto.getSignature();

        // Signature verification comes first; if it fails, a FAILED payment is recorded with the
        // client's amount and the gateway order id before the exception is thrown.
        boolean isValid = paymentService.verifyPayment(signature, orderId, paymentId);
        if (!isValid) {
            paymentService.createPayment(Payment.builder().amount(completeOrderRequestDto.getOrderRequestDto().getAmount())
                    .transactionId(orderId)
                    .transactionStatus(TransactionStatus.FAILED)
                    .build());
            throw new RuntimeException("Payment failed");
        }

        OrderRequestDto order = completeOrderRequestDto.getOrderRequestDto();

        // Each requested item is checked against stock and saved as an OrderItem right away; one
        // product short on stock throws IllegalArgumentException for the whole order.
        List<OrderItem> orderItems = order.getOrderItems().stream().map((orderItem -> {

            Product product = productService.getProductBySlug(orderItem.getSlug());
            Integer orderQuantity = orderItem.getQuantity();

            if (product.getQuantity() < orderQuantity) {
                throw new IllegalArgumentException("Insufficient stock for product: " + product.getSlug());
            }

            return orderItemService.save(
                    OrderItem.builder()
                            .product(product)
                            .quantity(orderQuantity)
                            .size(orderItem.getSize())
                            .build()
            );
        })).toList();

        // Totals are rounded to whole hundredths to avoid floating-point drift; e.g. two items at
        // 199.99 and one at 50 sum to 449.98, which becomes 44998.
        long itemsInPaise = Math.round(orderItems.stream()
                .mapToDouble(orderItem -> orderItem.getProduct().getPrice() * orderItem.getQuantity()).sum() * 100);
        // The client's amount and the amount on the gateway order must both equal the item total,
        // so the gateway value is compared directly in the same hundredths scale.
        if (Math.round(order.getAmount() * 100) != itemsInPaise || paymentService.getPaymentOrderAmount(orderId) != itemsInPaise) {
            throw new IllegalArgumentException("Order amount does not match the items' prices and the paid amount");
        }

        // The completed payment is keyed by the gateway order id, the same id that becomes the
        // Order's orderId below.
        Payment payment = paymentService.createPayment(Payment.builder().amount(order.getAmount())
                .transactionId(orderId)
                .transactionStatus(TransactionStatus.COMPLETED)
                .build());

        // New orders start as ORDERED and PAID, with an expected delivery date ten days after the
        // server's current date.
        Order orderToCreate = Order.builder()
                .user(user)
                .orderId(orderId)
                .address(order.getAddress())
                .payment(payment)
                .amount(order.getAmount())
                .orderStatus(OrderStatus.ORDERED)
                .orderItems(orderItems)
                .expectedDeliveryDate(LocalDate.now().plusDays(10))
                .paymentStatus(PaymentStatus.PAID)
                .build();

        Order createdOrder = orderService.createOrder(orderToCreate);

        return modelMapper.map(createdOrder, UserOrderDto.class);
    }

    @Override
    public UserOrderDto getOrderByOrderId(String id) {
        // The ownership check runs before any data is mapped, so another user's order id raises
        // AccessDeniedException.
        Order order = getOrderOfCurrentUser(id);
        UserOrderDto orderDto = modelMapper.map(order, UserOrderDto.class);
        // Tracking fields are set only after shipping details exist.
        if (order.getShippingDetails() != null) {
            orderDto.setTrackingId(order.getShippingDetails().getTrackingId());
            orderDto.setTrackingURL(order.getShippingDetails().getTrackingURL());
        }
        return orderDto;
    }

    /**
     * Loads the order through orderService and compares its owner with the current principal by
     * equals; a mismatch raises AccessDeniedException, and several callers use it only for this
     * check.
     */
    private Order getOrderOfCurrentUser(String orderId) {
        Order order = orderService.getOrderByOrderId(orderId);
        if (!order.getUser().equals(getCurrentUser())) {
            throw new AccessDeniedException("This order belongs to another user");
        }
        return order;
    }

    @Override
    public String cancelOrder(CancelOrderRequestDto cancelOrderRequest) {
        Order order = getOrderOfCurrentUser(cancelOrderRequest.getOrderId());
        // Only ORDERED or CONFIRMED orders can be cancelled; any later status throws
        // IllegalStateException.
        if (order.getOrderStatus() != OrderStatus.ORDERED && order.getOrderStatus() != OrderStatus.CONFIRMED) {
            throw new IllegalStateException("Only an order that has not been shipped can be cancelled");
        }
        order.setOrderStatus(OrderStatus.CANCELLED);
        // The cancellation record is saved through its own service before being attached, so the
        // order refers to a persisted instance.
        order.setCancellationDetails(cancellationDetailsService.updateCancellation(
                CancellationDetails.builder()
                        .reasonOfCancellation(cancelOrderRequest.getReasonOfCancellation())
                        .build()
        ));

        orderService.updateOrder(order);
        // Nothing here moves money; the method changes status and records the reason, and the
        // returned text only announces the refund.
        return "Cancel request is created successfully we will refund your money as the refund policy..";
    }

    @Override
    public String uploadDp(String file) {
        // The given string is stored as-is on both the User and the Profile, so the two copies
        // stay the same.
        User user = getCurrentUser();
        user.setDp(file);
        updateUser(user);

        Profile profile = profileService.getProfileByUser(user);
        profile.setDp(file);
        profileService.updateProfile(profile);

        return "DP uploaded successfully";
    }

    @Override
    public void updateBankDetails(BankDetailsDto bankDetailsDto) {
        // Shared pattern with updateDocumentDetails: map the DTO to a new entity and, when details
        // already exist, copy their id across so the save targets the existing record.
        Profile profile = profileService.getProfileByUser(getCurrentUser());
        BankDetails bankDetailsToUpdate = modelMapper.map(bankDetailsDto, BankDetails.class);
        BankDetails bankDetails = profile.getBankDetails();
        // With no existing details the id stays as mapped, and the saved record is then linked to
        // the profile.
        if(bankDetails != null)
            bankDetailsToUpdate.setId(bankDetails.getId());
        bankDetails = bankDetailsService.updateBankDetails(bankDetailsToUpdate);
        profile.setBankDetails(bankDetails);
        profileService.updateProfile(profile);
    }

    @Override
    public void updateDocumentDetails(DocumentDetailsDto documentDetailsDto) {
        // Same id-carrying pattern as updateBankDetails, applied to the profile's document
        // details.
        Profile profile = profileService.getProfileByUser(getCurrentUser());
        DocumentDetails documentDetailsToUpdate = modelMapper.map(documentDetailsDto, DocumentDetails.class);
        DocumentDetails documentDetails = profile.getDocumentDetails();
        if(documentDetails != null)
            documentDetailsToUpdate.setId(documentDetails.getId());
        documentDetails = documentDetailService.updateDocumentDetails(documentDetailsToUpdate);
        profile.setDocumentDetails(documentDetails);
        profileService.updateProfile(profile);
    }

    @Override
    public void updateAddress(UpdateAddressDto updateAddressDto) {
        Profile profile = profileService.getProfileByUser(getCurrentUser());
        // The whole address is replaced with the given value; no merge with the old one.
        profile.setAddress(updateAddressDto.getAddress());
        profileService.updateProfile(profile);
    }

    @Override
    public void addToCart(AddToCartDto addToCartDto) {
        User user = getCurrentUser();

        Cart cart = user.getCart();
        // The cart maps product slug to quantity, and the slug is stored as given; getCart later
        // resolves each slug through productService.
        Map<String, Integer> cartItems = cart.getCartItems();

        // Adding a slug already in the cart adds to its quantity; e.g. 2 already present plus 3
        // gives 5.
        if (cartItems.containsKey(addToCartDto.getSlug())) {
            cartItems.put(addToCartDto.getSlug(),
                    cartItems.get(addToCartDto.getSlug()) + addToCartDto.getQuantity());
        } else {
            cartItems.put(addToCartDto.getSlug(), addToCartDto.getQuantity());
        }

        cart.setCartItems(cartItems);
        cartService.updateCart(cart);

        updateUser(user);
    }

    @Override
    public void removeFromCart(RemoveFromCartDto removeFromCartDto) {
        User user = getCurrentUser();
        Cart cart = user.getCart();
        Map<String, Integer> cartItems = cart.getCartItems();
        // Drops the whole entry whatever its quantity; a slug not in the cart leaves the map
        // unchanged.
        cartItems.remove(removeFromCartDto.getSlug());

        cart.setCartItems(cartItems);
        cartService.updateCart(cart);

        updateUser(user);
    }


    @Override
    public WishlistDto getWishlist() {
        User user = getCurrentUser();
        // Products are read straight from the user's wishlist and mapped to list items, keeping
        // wishlist order.
        List<Product> products = user.getWishlist().getProducts();
        List<ProductInList> productsInList = products.stream()
                .map(product -> modelMapper.map(product, ProductInList.class))
                .toList();
        return new WishlistDto(productsInList);
    }


    @Override
    public UserCartDto getCart() {
        User user = getCurrentUser();
        Map<String, Integer> cart = user.getCart().getCartItems();
        // single-element arrays so the totals can be accumulated inside the lambda
        Double[] mrp = {0.0};
        Double[] value = {0.0};
        List<UserCartItemDto> cartItems = cart.entrySet().stream()
                .map(entry -> {
                    String slug = entry.getKey();
                    Integer quantity = entry.getValue();
                    // Each cart entry costs one product lookup by slug, and both totals are
                    // weighted by quantity.
                    Product product = productService.getProductBySlug(slug);
                    // E.g. product A (mrp 100, price 80, qty 2) and B (mrp 50, price 50, qty 1)
                    // give mrp 250 and value 210.
                    mrp[0] += product.getMrp()*quantity;
                    value[0] += product.getPrice()*quantity;
                    return new UserCartItemDto(modelMapper.map(product, UserProductShortDto.class), "", quantity);
                }).toList();
        return new UserCartDto(cartItems, value[0], mrp[0]);
    }

    @Override
    public void flushCart() {
        User user = getCurrentUser();
        Cart cart = user.getCart();
        // Replaces the item map with an empty one rather than removing entries one by one.
        cart.setCartItems(Map.of());
        cartService.updateCart(cart);
        updateUser(user);
    }


    @Override
    public void addToWishlist(AddToWishlistDto addToWishlistDto) {
        User user = getCurrentUser();
        Wishlist wishlist = user.getWishlist();
        List<Product> products = wishlist.getProducts();
        // The product must exist for the slug, and it is loaded before the duplicate check.
        Product product = productService.getProductBySlug(addToWishlistDto.getSlug());
        // A product already in the wishlist, matched by slug, makes the call return without saving
        // anything.
        if(products.stream().anyMatch(p -> p.getSlug().equals(product.getSlug()))) return;
        products.add(product);
        wishlist.setProducts(products);
        user.setWishlist(wishlistService.updateWishlist(wishlist));
        updateUser(user);
    }


    @Override
    public void removeFromWishlist(RemoveFromWishlistDto removeFromWishlistDto) {
        User user = getCurrentUser();
        Wishlist wishlist = user.getWishlist();
        // Unlike addToWishlist, removal checks for a missing wishlist and throws
        // IllegalArgumentException.
        if (wishlist == null) {
            throw new IllegalArgumentException("Wishlist not found for user.");
        }

        Product product = productService.getProductBySlug(removeFromWishlistDto.getSlug());
        // removeIf drops every entry whose slug matches, and its result shows whether anything was
        // there to remove.
        boolean removed = wishlist.getProducts()
                .removeIf(p -> p.getSlug().equals(product.getSlug()));

        if (!removed) {
            throw new IllegalArgumentException("Product not found in wishlist.");
        }

        // Only the wishlist is saved here, and the user itself is not re-saved, unlike in
        // addToWishlist.
        wishlistService.updateWishlist(wishlist);
    }

	@Override
	public List<BannerDto> getBanner() {
		// Which banners count as valid is decided by bannerService.getValidBanners; this only maps
		// them to DTOs.
		return bannerService.getValidBanners().stream().map(banner -> modelMapper.map(banner, BannerDto.class)).collect(Collectors.toList());
	}

	@Override
	public List<AddCategoryDto> getCategory() {
		// Every category is returned, each mapped to the same DTO type used when categories are
		// added.
		return categoryService.getAllCategories().stream()
				.map(category -> modelMapper.map(category, AddCategoryDto.class))
				.toList();
	}

    @Override
    public AddCategoryDto getCategoryByTitle(String title) {
		// Looks the category up by name through categoryService and maps it to the same DTO as
		// getCategory.
		return modelMapper.map(categoryService.getCategoryByName(title), AddCategoryDto.class);
    }


    @Override
    public ReturnResponseDto returnOrder(ReturnRequestDto returnRequestDto) {
        // The returned order is not used; the call is there for its AccessDeniedException when the
        // order belongs to someone else.
        getOrderOfCurrentUser(returnRequestDto.getOrderId());
        return modelMapper.map(returnService.create(returnRequestDto), ReturnResponseDto.class);
    }

    @Override
    public ReturnResponseDto getReturnByOrderId(String orderId) {
        // Same ownership-only check as returnOrder, run before the return record is looked up.
        getOrderOfCurrentUser(orderId);
        return modelMapper.map(returnService.getByOrderId(orderId), ReturnResponseDto.class);
    }

    @Override
    public String updateProfile(CreateUserProfileDto profileDto) {
        User user = getCurrentUser();

        Profile profile = profileService.getProfileByUser(user);
        // The profile's dp is refreshed from the User's copy, and gender, name and mobile are
        // overwritten with the DTO values.
        profile.setDp(user.getDp());
        profile.setGender(profileDto.getGender());
        // The name is built like in createUser: first and last name joined by one space.
        profile.setName(profileDto.getFirstName() + " " + profileDto.getLastName());
        profile.setMobile(profileDto.getMobile());

        profileService.updateProfile(profile);
        return "Profile updated successfully";
    }

    @Override
    public String markIsMember(PaymentRequestDto paymentRequestDto) {
        boolean isSuccess = paymentService.verifyPayment(paymentRequestDto.getSignature(), paymentRequestDto.getPaymentOrderId(), paymentRequestDto.getPaymentId());
        // Membership needs a valid signature and a gateway order worth exactly 49900 hundredths,
        // i.e. the 499.0 recorded below times 100.
        if(!isSuccess || paymentService.getPaymentOrderAmount(paymentRequestDto.getPaymentOrderId()) != 49900)
            throw new RuntimeException("Payment Request is invalid");
        // Unlike completeOrder, the recorded transactionId here is the gateway payment id, not the
        // order id.
        paymentService.createPayment(Payment.builder()
                .amount(499.0)
                .transactionId(paymentRequestDto.getPaymentId())
                .transactionStatus(TransactionStatus.COMPLETED)
                .build());

        User user = getCurrentUser();
        user.setIsMember(true);
        updateUser(user);

        return "Now you are the member";
    }



    @Override
    public User googleUser(String googleAccessToken) {
        // The token must resolve to token info with an email, and that email alone decides whether
        // an existing account is reused.
        Map<String, Object> tokenInfo = verifyGoogleToken(googleAccessToken);

        String email = (String) tokenInfo.get("email");
        // When the token info has no name, the new profile gets "Google User".
        String name = (String) tokenInfo.getOrDefault("name", "Google User");

        // An existing user with this email is returned as-is, including one who signed up with a
        // password; otherwise a Google account is created.
        return userRepository.findByEmail(email)
                .orElseGet(() -> createUserFromGoogle(email, name));
    }


    private Map<String, Object> verifyGoogleToken(String googleAccessToken) {
        // Builds a new RestTemplate for each call and places the access token in the query string
        // of the configured URL.
        RestTemplate restTemplate = new RestTemplate();
        String tokenInfoUrl = googleTokenInfoUrl + "?access_token=" + googleAccessToken;

        try {
            ResponseEntity<Map> response = restTemplate.getForEntity(tokenInfoUrl, Map.class);
            Map<String, Object> body = response.getBody();

            // A missing body or a missing email is rejected; because the catch below catches every
            // Exception, this error too reaches the caller wrapped as "Error verifying Google
            // Access Token".
            if (body == null || body.get("email") == null) {
                throw new RuntimeException("Invalid Google Access Token or missing email in token info");
            }

            return body;
        } catch (Exception e) {
            throw new RuntimeException("Error verifying Google Access Token", e);
        }
    }

    /**
     * Builds a Google-signup account that mirrors createUser: new wishlist, cart and referral
     * token, plus a profile saved after the user.
     */
    private User createUserFromGoogle(String email, String name) {
        Wishlist wishlist = wishlistService.createWishlist();
        Cart cart = cartService.createCart();
        String referralToken = UUID.randomUUID().toString().replace("-", "");
        // The password is the encoding of a random UUID that is never returned or stored
        // elsewhere, so the account has no known password.
        String password = passwordEncoder.encode(UUID.randomUUID().toString());

        User user = User.builder()
                .email(email)
                .password(password)
                .signupType("Google")
                .roles(List.of(Role.USER))
                .referralToken(referralToken)
                .wishlist(wishlist)
                .cart(cart)
                .build();

        user = userRepository.save(user);

        // Google gives no gender or phone here, so the profile gets Gender.NOT_EXPOSE and a null
        // mobile.
        profileService.createProfile(Profile.builder()
                .user(user)
                .name(name)
                .gender(Gender.NOT_EXPOSE)
                .mobile(null)
                .earnings(0.0)
                .point(0.0)
                .build());

        return user;
    }



    /**
     * The username is treated as an email, and the User entity is returned directly as
     * UserDetails; an unknown email raises UsernameNotFoundException.
     */
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        return userRepository.findByEmail(username).orElseThrow(() -> new UsernameNotFoundException("User with email " + username + " is not found."));
    }

}
