/*
 * Declares category lookup by name, listing, creation from a DTO, update and removal, plus adding
 * or removing subcategories through their own DTOs.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.dto.input.AddCategoryDto;
import com.lannetec.Eve_Grame.dto.input.AddSubCategoryDto;
import com.lannetec.Eve_Grame.dto.input.RemoveSubCategoryDto;
import com.lannetec.Eve_Grame.entities.Category;

import java.util.List;

public interface CategoryService {

    Category getCategoryByName(String name);

    List<Category> getAllCategories();

    void updateCategory(Category category);
    void createCategory(AddCategoryDto category);
    void addSubCategory(AddSubCategoryDto addSubCategoryDto);
    void removeSubCategory(RemoveSubCategoryDto removeSubCategoryDto);
    void removeCategory(Category category);
}
