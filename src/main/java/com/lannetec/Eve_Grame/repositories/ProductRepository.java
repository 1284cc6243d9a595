/*
 * Spring Data repository for products. It has slug lookup and delete, a paged keyword search, a
 * paged price filter, and exact category filters.
 */
package com.lannetec.Eve_Grame.repositories;

import com.lannetec.Eve_Grame.entities.Product;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface ProductRepository extends JpaRepository<Product,Long> {

    Optional<Product> findBySlug(String slug);

    /**
     * Case-insensitive substring match, where any one of four fields matching is enough. For
     * example, "shirt" matches the title "Blue Shirt" and also the category "Shirts".
     */
    @Query("SELECT p FROM Product p WHERE LOWER(p.title) LIKE LOWER(CONCAT('%', :searchString, '%')) OR "
            + "LOWER(p.description) LIKE LOWER(CONCAT('%', :searchString, '%')) OR "
            + "LOWER(p.category) LIKE LOWER(CONCAT('%', :searchString, '%')) OR "
            + "LOWER(p.subCategory) LIKE LOWER(CONCAT('%', :searchString, '%'))")
    Page<Product> searchProductsByMultipleFields(String searchString,Pageable pageable);

   /**
    * BETWEEN includes both ends, so with 100 and 200 a product priced exactly 200 is returned.
    */
   @Query("SELECT p FROM Product p WHERE p.price BETWEEN :minPrice AND :maxPrice")
    Page<Product> findByPriceRange(double minPrice, double maxPrice, Pageable pageable);

    /**
     * A derived delete loads the matching products and removes each one. The caller must supply an
     * active transaction.
     */
    void deleteBySlug(String slug);

    /**
     * Both category and subCategory must match exactly, with case counted.
     */
    @Query("SELECT p FROM Product p WHERE p.category = :category AND p.subCategory =:subCategory")
    List<Product> findByCategoryAndSubCategory(String category, String subCategory);
    @Query("SELECT p FROM Product p WHERE p.category = :category")
    List<Product> findByCategory(String category);

}
