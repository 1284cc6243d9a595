/*
 * Wraps one return status for output; Lombok supplies accessors, equality and both constructors.
 */
package com.lannetec.Eve_Grame.dto.output;

import com.lannetec.Eve_Grame.entities.enums.ReturnStatus;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReturnDetailsDto {
    private ReturnStatus returnStatus;
}
