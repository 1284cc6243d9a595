/*
 * Carries accountNo, ifscCode and bankName as strings, with Lombok-generated accessors and
 * constructors.
 */
package com.lannetec.Eve_Grame.dto.output;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BankDetailsDto {
    private String accountNo;
    private String ifscCode;
    private String bankName;
}
