/*
 * Declares inventory-side operations over products, orders, categories, banners and returns,
 * taking input DTOs and handing back inventory output DTOs instead of entities. Products are
 * changed whole or through narrower DTOs for quantity, description or details. Orders move through
 * status updates, shipping, delivery and rejection, and can be read one at a time, paged, or as
 * full lists by state. Category, subcategory and banner changes repeat operations that the
 * category and banner services also declare.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.dto.input.AddBannerDto;
import com.lannetec.Eve_Grame.dto.input.AddCategoryDto;
import com.lannetec.Eve_Grame.dto.input.AddProductDto;
import com.lannetec.Eve_Grame.dto.input.AddSubCategoryDto;
import com.lannetec.Eve_Grame.dto.input.MarkedShippedDto;
import com.lannetec.Eve_Grame.dto.input.RejectRequestDto;
import com.lannetec.Eve_Grame.dto.input.RemoveCategoryDto;
import com.lannetec.Eve_Grame.dto.input.RemoveSubCategoryDto;
import com.lannetec.Eve_Grame.dto.input.UpdateOrderStatusDto;
import com.lannetec.Eve_Grame.dto.input.UpdateProductDescriptionDto;
import com.lannetec.Eve_Grame.dto.input.UpdateProductDetailsDto;
import com.lannetec.Eve_Grame.dto.input.UpdateProductQuantityDto;
import com.lannetec.Eve_Grame.dto.input.UpdateReturnStatusDto;
import com.lannetec.Eve_Grame.dto.output.InventoryOrderDto;
import com.lannetec.Eve_Grame.dto.output.InventoryOrderInListDto;
import com.lannetec.Eve_Grame.dto.output.InventoryProductDto;
import com.lannetec.Eve_Grame.dto.output.InventoryReturnDto;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface InventoryService {

    InventoryProductDto addProduct(AddProductDto addProductDto);
    InventoryProductDto updateProduct(InventoryProductDto productDto);
    InventoryProductDto updateProductQuantity(UpdateProductQuantityDto updateProductQuantityDto);
    InventoryProductDto updateProductDescription(UpdateProductDescriptionDto updateProductDescriptionDto);
    InventoryProductDto updateProductDetails(UpdateProductDetailsDto updateProductDetailsDto);
    InventoryOrderDto updateOrderStatus(UpdateOrderStatusDto updateOrderStatusDto);
    /**
     * The product to delete is named by its slug alone, not by a DTO.
     */
    void deleteProduct(String productSlug);

    InventoryOrderDto getOrderByOrderId(String orderId);
    /**
     * Only this order listing is paged through a Pageable, while the new, processing, completed
     * and cancelled lists each come back whole.
     */
    Page<InventoryOrderInListDto> getOrders(Pageable pageable);
    List<InventoryOrderDto> getNewOrders();
    List<InventoryOrderDto> getProcessingOrders();
    List<InventoryOrderDto> getCompletedOrders();
    List<InventoryOrderDto> getCancelledOrders();
    void removeSubCategory(RemoveSubCategoryDto removeSubCategoryDto);
    void removeCategory(RemoveCategoryDto removeCategoryDto);
    void addSubCategory(AddSubCategoryDto addSubCategoryDto);
    void addCategory(AddCategoryDto addCategoryDto);
    String addBanner(AddBannerDto addBannerDto);
    /**
     * Shipping, rejection, banner deletion and return updates report back as a String, while
     * delivery needs only the order id.
     */
    String markShipped(MarkedShippedDto markedShippedDto);
    String markDelivered(String orderId);
    String rejectOrder(RejectRequestDto rejectRequestDto);
    String deleteBanner(String bannerTitle);
    List<InventoryReturnDto> getReturns();
    /**
     * Returns are read as one full list and updated through a status DTO.
     */
    String updateReturn(UpdateReturnStatusDto updateReturnStatusDto);
}
