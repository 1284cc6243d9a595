/*
 * Declares product lookup by slug, add, update and delete by slug, and catalogue queries. These
 * come back either as Spring Data pages or as plain lists, with category lookups unpaged.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.dto.input.AddProductDto;
import com.lannetec.Eve_Grame.entities.Product;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;

public interface ProductService {

    Product getProductBySlug(String slug);
    /**
     * Takes a concrete PageRequest yet returns a List, unlike the paged search below, which takes
     * a Pageable and returns a Page.
     */
    List<Product> getProductBySearch(String search, PageRequest pageRequest);
    void deleteProduct(String slug);
    Product addProduct(AddProductDto addProductDto);
    Page<Product> getAllProducts(Pageable pageable);
    Product updateProduct(Product product);
    Page<Product> searchProducts(String name, Pageable pageable);
    /**
     * Both price bounds are doubles and the result is paged.
     */
    Page<Product> filterProductsByPriceRange(double startPrice, double endPrice, Pageable pageable);
    Page<Product> sortProductsByPrice(Pageable pageable);
    List<Product> getProductByCategoryAndSubCategory(String category, String subCategory);
    List<Product> getProductByCategory(String category);
}
