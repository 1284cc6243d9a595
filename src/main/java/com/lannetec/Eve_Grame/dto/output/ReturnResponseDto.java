/*
 * Reports a return for an order: its id, return type and status, with Lombok-generated accessors
 * and both constructors.
 */
package com.lannetec.Eve_Grame.dto.output;

import com.lannetec.Eve_Grame.entities.enums.ReturnStatus;
import com.lannetec.Eve_Grame.entities.enums.ReturnType;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ReturnResponseDto {
    private String orderId;
    private ReturnType returnType;
    private ReturnStatus returnStatus;
}
