/*
 * Spring Data repository for Category keyed by Long. The title lookup returns at most one
 * category, despite its plural name.
 */
package com.lannetec.Eve_Grame.repositories;

import com.lannetec.Eve_Grame.entities.Category;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CategoryRepository extends JpaRepository<Category,Long> {
    Optional<Category> getCategoriesByTitle(String title);
}
