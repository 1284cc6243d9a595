/*
 * A home-page payload that carries only a list of banners, with Lombok accessors.
 */
package com.lannetec.Eve_Grame.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class HomePageDto {
    List<BannerDto> banners;
}
