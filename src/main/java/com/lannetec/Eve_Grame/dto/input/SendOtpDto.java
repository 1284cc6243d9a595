/*
 * Body for /email/send-otp, giving the address to receive a code and the kind of verification it
 * is for.
 */
package com.lannetec.Eve_Grame.dto.input;

import com.lannetec.Eve_Grame.entities.enums.VerificationType;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SendOtpDto {
    private String email;
    private VerificationType verificationType;
}
