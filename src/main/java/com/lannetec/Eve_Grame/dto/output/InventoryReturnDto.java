/*
 * Return request as inventory staff see it: the order reference, the returned products in short
 * form, the customer's reason, message and image, and the return's type, status and creation time.
 */
package com.lannetec.Eve_Grame.dto.output;

import com.lannetec.Eve_Grame.entities.enums.ReturnStatus;
import com.lannetec.Eve_Grame.entities.enums.ReturnType;

import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class InventoryReturnDto {
    private String orderId;
    private List<UserProductShortDto> products;
    private String reason;
    private String message;
    private String image;
    private ReturnType returnType;
    private ReturnStatus returnStatus;
    private LocalDateTime createdAt;
}
