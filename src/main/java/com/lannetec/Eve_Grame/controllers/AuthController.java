/*
 * Exposes the account entry points under /auth: signup, password login, token refresh, Google
 * token login, logout and password reset. Each handler passes its input unchanged to AuthService,
 * or to SessionService for logout, and wraps the result in a 200 response, so every rule and error
 * comes from those services. @CrossOrigin with no arguments lets a page from any origin call these
 * routes.
 */
package com.lannetec.Eve_Grame.controllers;

import com.lannetec.Eve_Grame.dto.input.ForgetPasswordDto;
import com.lannetec.Eve_Grame.dto.input.LoginDto;
import com.lannetec.Eve_Grame.dto.input.SignUpDto;
import com.lannetec.Eve_Grame.dto.output.LoginResponseDto;
import com.lannetec.Eve_Grame.dto.output.UserDto;
import com.lannetec.Eve_Grame.service.AuthService;
import com.lannetec.Eve_Grame.service.SessionService;

import lombok.RequiredArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/auth")
@RequiredArgsConstructor
@CrossOrigin
public class AuthController {

    private final AuthService authService;
    private final SessionService sessionService;

    @PostMapping("/signup")
    public ResponseEntity<UserDto> signup(@RequestBody SignUpDto signUpDto) {
        return ResponseEntity.ok(authService.signup(signUpDto));
    }

    @PostMapping("/login")
    public ResponseEntity<LoginResponseDto> login(@RequestBody LoginDto loginDto) {
        return ResponseEntity.ok(authService.login(loginDto));
    }

    @PostMapping("/refresh")
    public ResponseEntity<LoginResponseDto> refresh(@RequestParam String refreshToken) {
        return ResponseEntity.ok(authService.refresh(refreshToken));
    }

    @PostMapping("/google")
    public ResponseEntity<LoginResponseDto> loginWithGoogle(@RequestParam String token) {
        return ResponseEntity.ok(authService.loginWithGoogle(token));
    }

    @PostMapping("/logout")
    public ResponseEntity<String> logout() {
        return ResponseEntity.ok(sessionService.logout());
    }

    @PostMapping("/forget-password")
    public ResponseEntity<String> forgetPassword(@RequestBody ForgetPasswordDto forgetPasswordDto) {
        return ResponseEntity.ok(authService.forgetPassword(forgetPasswordDto));
    }
}
