package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.dto.input.ForgetPasswordDto;
import com.lannetec.Eve_Grame.dto.input.LoginDto;
import com.lannetec.Eve_Grame.dto.input.SignUpDto;
import com.lannetec.Eve_Grame.dto.output.LoginResponseDto;
import com.lannetec.Eve_Grame.dto.output.UserDto;

import org.springframework.stereotype.Service;

/**
 * Spring's component scan skips interfaces, so this annotation registers no bean; the implementing
 * class needs its own.
 */
@Service
public interface AuthService {

    UserDto signup(SignUpDto signUpDto);
    LoginResponseDto login(LoginDto loginDto);
    String forgetPassword(ForgetPasswordDto forgetPasswordDto);
    LoginResponseDto refresh(String refreshToken);
    /**
     * Google sign-in takes the raw access token and returns the same response type as a password
     * login.
     */
    LoginResponseDto loginWithGoogle(String googleAccessToken);

}
