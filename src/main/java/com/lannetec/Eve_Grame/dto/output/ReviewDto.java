/*
 * Carries one review for output with its rating, creation time, author and dp, via Lombok
 * accessors and constructors.
 */
package com.lannetec.Eve_Grame.dto.output;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ReviewDto {
    private String review;
    private Integer rating;
    private LocalDateTime createdAt;
    private String author;
    private String dp;
}
