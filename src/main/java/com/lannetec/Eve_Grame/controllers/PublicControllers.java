/*
 * Serves the public catalogue under /p, which the security chain lets through without login. Each
 * handler turns path and query values into a call on UserServiceImpl and wraps the result in a 200
 * response. Paged endpoints build a Pageable from page and size, defaulting to 0 and 10. The sort
 * endpoint also packs a price ordering into that Pageable. Category lookups return unpaged lists.
 */
package com.lannetec.Eve_Grame.controllers;

import com.lannetec.Eve_Grame.dto.BannerDto;
import com.lannetec.Eve_Grame.dto.input.AddCategoryDto;
import com.lannetec.Eve_Grame.dto.output.ProductInList;
import com.lannetec.Eve_Grame.dto.output.ReviewDto;
import com.lannetec.Eve_Grame.dto.output.UserProductDto;
import com.lannetec.Eve_Grame.service.impls.UserServiceImpl;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequiredArgsConstructor
@CrossOrigin
@RequestMapping("/p")
public class PublicControllers {

    /**
     * Injected as the concrete implementation class, so the controller is bound to UserServiceImpl
     * itself.
     */
    private final UserServiceImpl userService;

    @GetMapping("/reviews/{slug}")
    ResponseEntity<List<ReviewDto>> getAllReviewByProductSlug (@PathVariable String slug) {
        return ResponseEntity.ok(userService.getAllReviewsBySlug(slug));

    }

    /**
     * Spring prefers literal segments over a path variable, so "/p/products", "/p/search",
     * "/p/filter", "/p/sort" and "/p/banner" reach their own handlers. A product whose slug equals
     * one of those words cannot be fetched through this route.
     */
    @GetMapping("/{slug}")
    public ResponseEntity<UserProductDto> getProductBySlug(@PathVariable String slug) {
        return ResponseEntity.ok(userService.getProductBySlug(slug));
    }

    @GetMapping("/products")
    public ResponseEntity<Page<ProductInList>> getAllProducts(
            @RequestParam(defaultValue = "0") int page,
            @RequestParam(defaultValue = "10") int size) {
        Pageable pageable = PageRequest.of(page, size);
        return ResponseEntity.ok(userService.getAllProducts(pageable));
    }

    /**
     * keyword has no default, so a request without it is rejected with 400 before the service
     * runs.
     */
    @GetMapping("/search")
    public ResponseEntity<Page<ProductInList>> searchProducts(
            @RequestParam String keyword,
            @RequestParam(defaultValue = "0") int page,
            @RequestParam(defaultValue = "10") int size) {
        Pageable pageable = PageRequest.of(page, size);
        return ResponseEntity.ok(userService.searchProducts(keyword, pageable));
    }

    /**
     * Both bounds are required doubles; a missing or non-numeric value yields 400. Their order is
     * not checked here, so a min above the max is passed on as given.
     */
    @GetMapping("/filter")
    public ResponseEntity<Page<ProductInList>> filterProductsByPriceRange(
            @RequestParam double minPrice,
            @RequestParam double maxPrice,
            @RequestParam(defaultValue = "0") int page,
            @RequestParam(defaultValue = "10") int size) {
        Pageable pageable = PageRequest.of(page, size);
        return ResponseEntity.ok(userService.filterProductsByPriceRange(minPrice, maxPrice, pageable));
    }

    @GetMapping("/sort")
    public ResponseEntity<Page<ProductInList>> sortProductsByPrice(
            @RequestParam(defaultValue = "asc") String order,
            @RequestParam(defaultValue = "0") int page,
            @RequestParam(defaultValue = "10") int size) {
        // Only "asc", in any case, sorts ascending; every other value, such as "down", sorts by
        // price descending. The service gets just the Pageable, so the ordering reaches it only
        // through this Sort.
        Sort sort = order.equalsIgnoreCase("asc") ? Sort.by("price").ascending() : Sort.by("price").descending();
        Pageable pageable = PageRequest.of(page, size, sort);
        return ResponseEntity.ok(userService.sortProductsByPrice(pageable));
    }

    @GetMapping("/banner")
    public ResponseEntity<List<BannerDto>> getBanner() {
        return ResponseEntity.ok(userService.getBanner());
    }

    /**
     * A two-segment path such as "/p/products/shoes/boots" matches here, while a single segment
     * such as "/p/products/shoes" matches the category-only route below.
     */
    @GetMapping("/products/{category}/{subCategory}")
    public ResponseEntity<List<ProductInList>> getProductByCategoryAndSubCategory(
            @PathVariable String category,
            @PathVariable String subCategory
    ) {
        return ResponseEntity.ok(userService.getProductByCategoryAndSubCategory(category, subCategory));
    }

    @GetMapping("/products/{category}")
    public ResponseEntity<List<ProductInList>> getProductByCategory(
            @PathVariable String category
    ) {
            return ResponseEntity.ok(userService.getProductByCategory(category));
    }

    /**
     * The input DTO type is reused as the response shape for category lookups.
     */
    @GetMapping("/get-category/{title}")
    public ResponseEntity<AddCategoryDto> getCategoryByTitle(@PathVariable String title){
        return ResponseEntity.ok(userService.getCategoryByTitle(title));
    }

    /**
     * Returns every category in one unpaged list.
     */
    @GetMapping("/get-categories")
    public ResponseEntity<List<AddCategoryDto>> getCategory(){
        return ResponseEntity.ok(userService.getCategory());
    }

}
