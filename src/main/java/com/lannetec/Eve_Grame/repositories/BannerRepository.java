/*
 * Spring Data repository for Banner keyed by Integer. It adds an exact-title lookup, which fails
 * if two banners share a title.
 */
package com.lannetec.Eve_Grame.repositories;

import com.lannetec.Eve_Grame.entities.Banner;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface BannerRepository extends JpaRepository<Banner,Integer> {
    Optional<Banner> getBannerByTitle(String title);
}
