/*
 * Holds a cancellation reason as one string; NewUserOrderDto carries it as cancellationDetails.
 */
package com.lannetec.Eve_Grame.dto.output;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CancellationDetailsDto {
    private String reasonOfCancellation;
}
