/*
 * Spring service that stores and reads banners through BannerRepository. Lookup by title throws
 * ResourceNotFoundException when no banner matches. Listing can return every row or only the ones
 * still valid, and creation builds a new entity from the input DTO. deleteBanner reuses the title
 * lookup, so an unknown title fails with that exception before anything is removed.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.dto.input.AddBannerDto;
import com.lannetec.Eve_Grame.entities.Banner;
import com.lannetec.Eve_Grame.exceptions.ResourceNotFoundException;
import com.lannetec.Eve_Grame.repositories.BannerRepository;
import com.lannetec.Eve_Grame.service.BannerService;

import java.time.LocalDateTime;
import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class BannerServiceImpl implements BannerService {

    private final BannerRepository bannerRepository;


    @Override
    public Banner getBannerByTitle(String name) {
        // The message includes the title that was searched for. deleteBanner relies on this
        // method, so the same error surfaces there.
        return bannerRepository.getBannerByTitle(name).orElseThrow(() -> new ResourceNotFoundException("Banner not found by title: "+name));
    }

    @Override
    public List<Banner> getAllBanners() {
        return bannerRepository.findAll();
    }

    @Override
    public List<Banner> getValidBanners() {
        // All rows are loaded and then filtered in memory. A null validTill counts as never
        // expiring. isAfter is strict, so a banner whose validTill is 10:00 is already dropped at
        // exactly 10:00.
        return bannerRepository.findAll().stream()
                .filter(banner -> banner.getValidTill() == null || banner.getValidTill().isAfter(LocalDateTime.now()))
                .toList();
    }

    @Override
    public String addBanner(AddBannerDto bannerDto) {

        // Only media, title, link and validTill are copied from the DTO. The saved entity is not
        // returned, only a fixed confirmation string.
        Banner banner = Banner.builder()
                .media(bannerDto.getMedia())
                .title(bannerDto.getTitle())
                .link(bannerDto.getLink())
                .validTill(bannerDto.getValidTill())
                .build();

        bannerRepository.save(banner);

        return "Banner added successfully";
    }

    @Override
    public Banner updateBanner(Banner banner) {
        // The caller's entity is changed in place: updatedAt is stamped before the save.
        banner.setUpdatedAt(LocalDateTime.now());
        return bannerRepository.save(banner);
    }

    @Override
    public String deleteBanner(String title) {
        Banner banner = getBannerByTitle(title);
        bannerRepository.delete(banner);
        return "Removed Banner: "+banner.getTitle();
    }
}
