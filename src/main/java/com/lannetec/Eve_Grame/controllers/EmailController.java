/*
 * Exposes the email-based routes under /email: sending and checking one-time codes, and the
 * contact form. Each handler hands its body straight to OtpService or ContactService and returns
 * that service's message string with status 200. No state is kept here, and any origin may call
 * these routes.
 */
package com.lannetec.Eve_Grame.controllers;

import com.lannetec.Eve_Grame.dto.input.SendMessageDto;
import com.lannetec.Eve_Grame.dto.input.SendOtpDto;
import com.lannetec.Eve_Grame.dto.input.VerifyOtpDto;
import com.lannetec.Eve_Grame.service.ContactService;
import com.lannetec.Eve_Grame.service.OtpService;

import lombok.RequiredArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/email")
@RequiredArgsConstructor
@CrossOrigin
public class EmailController {

    private final OtpService otpService;
    private final ContactService contactService;

    @PostMapping("/send-otp")
    public ResponseEntity<String> sendOtp(@RequestBody SendOtpDto sendOtpDto) {
        return ResponseEntity.ok(otpService.sendOtp(sendOtpDto));
    }

    @PostMapping("/verify-otp")
    public ResponseEntity<String> verifyOtp(@RequestBody VerifyOtpDto verifyOtpDto) {
        return ResponseEntity.ok(otpService.verifyOtp(verifyOtpDto));
    }

    @PostMapping("/contact")
    public ResponseEntity<String> contact(@RequestBody SendMessageDto sendMessageDto) {
        return ResponseEntity.ok(contactService.sendMessage(sendMessageDto));
    }
}
