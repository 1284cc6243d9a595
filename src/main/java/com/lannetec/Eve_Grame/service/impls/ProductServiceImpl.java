/*
 * Wraps the product repository with lookups, paging, search, price filtering and category queries,
 * plus creating, updating and deleting products. Lookup by slug is the shared path: it throws
 * ResourceNotFoundException when nothing matches, so callers such as delete never act on a missing
 * product. New products are mapped from the input object and then given starting ratings, a
 * percentage discount and a generated slug before they are saved.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.dto.input.AddProductDto;
import com.lannetec.Eve_Grame.entities.Product;
import com.lannetec.Eve_Grame.exceptions.ResourceNotFoundException;
import com.lannetec.Eve_Grame.repositories.ProductRepository;
import com.lannetec.Eve_Grame.service.ProductService;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.modelmapper.ModelMapper;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ProductServiceImpl implements ProductService {

    private final ModelMapper modelMapper;
    private final ProductRepository productRepository;

    @Override
    public Product getProductBySlug(String slug) {
        return productRepository.findBySlug(slug).orElseThrow(
                () -> new ResourceNotFoundException(
                        "Product is not found with slug "+ slug
                )
        );
    }

    @Override
    public List<Product> getProductBySearch(String searchString, PageRequest pageRequest) {
        // Only the content of the page is returned, so the total count and page details are
        // dropped.
        return productRepository.searchProductsByMultipleFields(searchString, pageRequest).getContent();
    }

    @Override
    public void deleteProduct(String slug) {
        // The lookup throws first for an unknown slug, so delete is reached only with a loaded
        // product.
        Product product = getProductBySlug(slug);
        productRepository.delete(product);
    }

    @Override
    public Product addProduct(AddProductDto productDto) {
        // The price used below is the one already on the mapped product, so the mapping must run
        // before the discount step.
        Product productToAdd = modelMapper.map(productDto, Product.class);
        String category = productDto.getCategory();
        // A new product always starts unrated, whatever the input object holds.
        productToAdd.setRatingCount(0);
        productToAdd.setRating(0.0);
        // Turns the input discount into a percentage of the price; for example, a discount of 20
        // on a price of 200 gives 20 * 100 / 200 = 10.
        productToAdd.setDiscount((productDto.getDiscount() * 100) / productToAdd.getPrice());
        // The slug is the first three letters of the category in upper case, a dash, and the
        // current epoch milliseconds; for example, category "shoes" gives "SHO-" followed by the
        // millis, and a category shorter than three characters makes substring throw.
        productToAdd.setSlug(category.substring(0, 3).toUpperCase() + "-" + Instant.now().toEpochMilli());
        return productRepository.save(productToAdd);
    }

    @Override
    public Page<Product> getAllProducts(Pageable pageable) {
        return productRepository.findAll(pageable);
    }

    @Override
    public Product updateProduct(Product product) {
        // The update time is stamped here, so callers need not set it before saving.
        product.setUpdatedAt(LocalDateTime.now());
        return productRepository.save(product);
    }

    // Search products by multiple fields
    @Override
    public Page<Product> searchProducts(String keyword, Pageable pageable) {
        return productRepository.searchProductsByMultipleFields(keyword, pageable);
    }

    @Override
    public Page<Product> filterProductsByPriceRange(double minPrice, double maxPrice, Pageable pageable) {
        // The price bounds and the paging are passed straight to the repository query.
        return productRepository.findByPriceRange(minPrice, maxPrice, pageable);
    }

    // Sort products by price (the sort order comes from the pageable)
    @Override
    public Page<Product> sortProductsByPrice(Pageable pageable) {
        return productRepository.findAll(pageable); // findAll() already supports sorting via pageable
    }

    @Override
    public List<Product> getProductByCategoryAndSubCategory(String category, String subCategory) {
        return productRepository.findByCategoryAndSubCategory(category, subCategory);
    }

    @Override
    public List<Product> getProductByCategory(String category) {
        return productRepository.findByCategory(category);
    }
}
