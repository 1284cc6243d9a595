/*
 * Declares sending and verifying an OTP through DTOs, plus a rejection e-mail built from an
 * address, product title and reason.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.dto.input.SendOtpDto;
import com.lannetec.Eve_Grame.dto.input.VerifyOtpDto;

public interface OtpService {

    String sendOtp(SendOtpDto sendOtpDto);
    String verifyOtp(VerifyOtpDto verifyOtpDto);
    void sendRejectionEmail(String email, String productTitle, String rejectReason);
}
