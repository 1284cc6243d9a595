/*
 * Request body for creating a banner, with the same four fields as BannerDto and no id or
 * timestamps.
 */
package com.lannetec.Eve_Grame.dto.input;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AddBannerDto {
    private String media;
    private String title;
    private String link;
    private LocalDateTime validTill;
}
