/*
 * Keeps refresh tokens as Session rows. Login stores one, refresh looks one up, and logout removes
 * every row of the user that UserService reports as current.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.entities.Session;
import com.lannetec.Eve_Grame.entities.User;
import com.lannetec.Eve_Grame.repositories.SessionRepository;
import com.lannetec.Eve_Grame.service.SessionService;
import com.lannetec.Eve_Grame.service.UserService;

import lombok.RequiredArgsConstructor;

import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.stereotype.Service;

/**
 * One session per refresh token; logout deletes all of the current user's sessions.
 */
@Service
@RequiredArgsConstructor
public class SessionServiceImpl implements SessionService {

    private final SessionRepository sessionRepository;
    private final UserService userService;

    @Override
    public void createSession(User user, String token) {
        sessionRepository.save(Session.builder().user(user).refreshToken(token).build());
    }

    @Override
    public void validateSession(String token) {
        // Only existence is checked. Signature and expiry are left to the JwtService parse that
        // AuthServiceImpl.refresh runs next.
        sessionRepository.findByRefreshToken(token)
                .orElseThrow(() -> new BadCredentialsException("Session is not found for the refresh token"));
    }

    @Override
    public String logout() {
        User user = userService.getCurrentUser();
        // Every refresh token the user holds stops working, since each login saved its own row.
        sessionRepository.deleteAll(sessionRepository.findByUser(user));
        return "Logged out successfully";
    }
}
