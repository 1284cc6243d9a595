/*
 * Declares banner reading, adding, updating and deleting, with single banners looked up and
 * deleted by title and new banners built from a DTO.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.dto.input.AddBannerDto;
import com.lannetec.Eve_Grame.entities.Banner;

import java.util.List;

public interface BannerService {

    Banner getBannerByTitle(String title);
    List<Banner> getAllBanners();
    List<Banner> getValidBanners();
    String addBanner(AddBannerDto addBannerDto);
    Banner updateBanner(Banner banner);
    String deleteBanner(String title);
}
