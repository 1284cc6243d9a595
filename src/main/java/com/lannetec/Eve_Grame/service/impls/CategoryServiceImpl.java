/*
 * Spring service for categories that keep their sub-category names in a collection on the Category
 * entity. Lookups go by title and throw ResourceNotFoundException when nothing matches. Adding or
 * removing a sub-category loads the category by name, changes its collection in place and then
 * saves the whole entity, so those operations need the category to exist first.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.dto.input.AddCategoryDto;
import com.lannetec.Eve_Grame.dto.input.AddSubCategoryDto;
import com.lannetec.Eve_Grame.dto.input.RemoveSubCategoryDto;
import com.lannetec.Eve_Grame.entities.Category;
import com.lannetec.Eve_Grame.exceptions.ResourceNotFoundException;
import com.lannetec.Eve_Grame.repositories.CategoryRepository;
import com.lannetec.Eve_Grame.service.CategoryService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class CategoryServiceImpl implements CategoryService {

    private final CategoryRepository categoryRepository;


    @Override
    public Category getCategoryByName(String categoryName) {
        // The repository returns an Optional. An empty result becomes ResourceNotFoundException
        // naming the requested title, and callers such as addSubCategory and removeSubCategory
        // propagate it.
        return categoryRepository.getCategoriesByTitle(categoryName).orElseThrow(() -> new
                ResourceNotFoundException("Category did not found with category name "+ categoryName));
    }


    @Override
    public List<Category> getAllCategories() {
       return categoryRepository.findAll();
    }

    @Override
    public void updateCategory(Category category) {
        categoryRepository.save(category);

    }


    @Override
    public void createCategory(AddCategoryDto addCategoryDto) {
        Category category = Category.builder()
                .subCategories(addCategoryDto.getSubCategories())
                .title(addCategoryDto.getTitle())
                .build();
        categoryRepository.save(category);
    }

    @Override
    public void addSubCategory(AddSubCategoryDto addSubCategoryDto) {

        Category category = getCategoryByName(addSubCategoryDto.getCategory());

        // This relies on getSubCategories returning a non-null, modifiable collection. The change
        // only reaches storage through the save on the next line.
        category.getSubCategories().add(addSubCategoryDto.getSubCategoryName());

        categoryRepository.save(category);
    }

    @Override
    public void removeSubCategory(RemoveSubCategoryDto removeSubCategoryDto) {

        Category category = getCategoryByName(removeSubCategoryDto.getCategory());

        // Collection.remove leaves the collection unchanged when the name is not present. The
        // category is still saved in that case.
        category.getSubCategories().remove(removeSubCategoryDto.getSubCategory());

        categoryRepository.save(category);
    }

    @Override
    public void removeCategory(Category category) {
        categoryRepository.delete(category);
    }
}
