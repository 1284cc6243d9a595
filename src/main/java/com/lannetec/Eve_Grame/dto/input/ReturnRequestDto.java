/*
 * Asks to return products of one order, listed by slug, with an image, a reason and a message.
 */
package com.lannetec.Eve_Grame.dto.input;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReturnRequestDto {
    private String orderId;
    private List<String> slugs;
    private String image;
    private String reason;
    private String message;
}
