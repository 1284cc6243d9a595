/*
 * Pairs an order id with a ReturnStatus enum value in a Lombok data class with both constructors.
 */
package com.lannetec.Eve_Grame.dto.input;

import com.lannetec.Eve_Grame.entities.enums.ReturnStatus;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class UpdateReturnStatusDto {
    private ReturnStatus returnStatus;
    private String orderId;
}
