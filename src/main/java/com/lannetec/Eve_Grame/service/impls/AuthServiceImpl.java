/*
 * Implements the account flows. Signup and password reset each consume one OTP verification of the
 * e-mail, while login, loginWithGoogle and refresh hand out JWTs. Password login and
 * loginWithGoogle go through createLogin, which stores the new refresh token as a session. Refresh
 * only checks that session and issues a new access token next to the old refresh token.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.dto.input.ForgetPasswordDto;
import com.lannetec.Eve_Grame.dto.input.LoginDto;
import com.lannetec.Eve_Grame.dto.input.SignUpDto;
import com.lannetec.Eve_Grame.dto.output.LoginResponseDto;
import com.lannetec.Eve_Grame.dto.output.UserDto;
import com.lannetec.Eve_Grame.entities.User;
import com.lannetec.Eve_Grame.entities.Verification;
import com.lannetec.Eve_Grame.repositories.VerificationRepository;
import com.lannetec.Eve_Grame.service.AuthService;
import com.lannetec.Eve_Grame.service.JwtService;
import com.lannetec.Eve_Grame.service.SessionService;
import com.lannetec.Eve_Grame.service.UserService;
import com.lannetec.Eve_Grame.service.VerificationService;

import lombok.RequiredArgsConstructor;

import org.modelmapper.ModelMapper;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class AuthServiceImpl implements AuthService {

    private final AuthenticationManager authenticationManager;
    private final JwtService jwtService;
    private final UserService userService;
    private final SessionService sessionService;
    private final VerificationService verificationService;
    private final VerificationRepository verificationRepository;
    private final PasswordEncoder passwordEncoder;
    private final ModelMapper modelMapper;

    @Override
    public UserDto signup(SignUpDto signUpDto) {
        // The verification is checked and consumed before the user is created, so an e-mail
        // without a fresh OTP verification never reaches createUser.
        useVerification(signUpDto.getEmail());
        return modelMapper.map(userService.createUser(signUpDto), UserDto.class);
    }

    @Override
    public LoginResponseDto login(LoginDto loginDto) {
        // authenticate throws on a wrong password or an unknown e-mail. The cast needs the
        // authenticated principal to be the User entity.
        User user = (User) authenticationManager.authenticate(
                new UsernamePasswordAuthenticationToken(loginDto.getEmail(), loginDto.getPassword())).getPrincipal();
        return createLogin(user);
    }

    @Override
    public String forgetPassword(ForgetPasswordDto forgetPasswordDto) {
        User user = userService.findUserByEmail(forgetPasswordDto.getEmail());
        // The user is looked up before the verification is consumed, and only the encoded form of
        // the new password is stored.
        useVerification(forgetPasswordDto.getEmail());
        user.setPassword(passwordEncoder.encode(forgetPasswordDto.getNewPassword()));
        userService.updateUser(user);
        return "Password changed successfully";
    }

    @Override
    public LoginResponseDto refresh(String refreshToken) {
        // The session row must exist first, so a refresh token whose sessions logout deleted is
        // refused even while its signature and expiry are still good.
        sessionService.validateSession(refreshToken);
        User user = userService.findUserById(jwtService.getUserIdFromToken(refreshToken));
        // The same refresh token is handed back, so refresh creates no new session.
        return new LoginResponseDto(user.getId(), jwtService.generateAccessToken(user), refreshToken);
    }

    @Override
    public LoginResponseDto loginWithGoogle(String googleAccessToken) {
        return createLogin(userService.googleUser(googleAccessToken));
    }

    private LoginResponseDto createLogin(User user) {
        // Each login adds one session row with its own refresh token; earlier sessions of the user
        // stay valid.
        String refreshToken = jwtService.generateRefreshToken(user);
        sessionService.createSession(user, refreshToken);
        return new LoginResponseDto(user.getId(), jwtService.generateAccessToken(user), refreshToken);
    }

    /**
     * An e-mail verified by OTP allows one signup or password change; the OTP must be verified again
     * for the next.
     */
    private void useVerification(String email) {
        Verification verification = verificationService.getVerificationByEmail(email);
        // Boolean.TRUE.equals also treats a null flag as not verified.
        if (!Boolean.TRUE.equals(verification.getIsVerified())) {
            throw new BadCredentialsException("Email " + email + " is not verified");
        }
        // The cleared flag is saved at once, so it is already cleared when the caller goes on to
        // create or update the user.
        verification.setIsVerified(false);
        verificationRepository.save(verification);
    }
}
