/*
 * Holds aadhar front, back and number plus pan image and number, all as strings.
 */
package com.lannetec.Eve_Grame.dto.output;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DocumentDetailsDto {
    private String aadharFront;
    private String aadharBack;
    private String aadharNo;
    private String panImage;
    private String panNo;
}
