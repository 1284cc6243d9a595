/*
 * After an OAuth2 login completes, turns the provider's access token into a local User and starts
 * a session for it, as a password login would. The steps run in order: resolve the user, issue a
 * refresh token, save it in a session, then redirect to the frontend with both tokens as query
 * parameters. The refresh token must be saved before the redirect because the session row is what
 * ties it to the user.
 */
package com.lannetec.Eve_Grame.handlers;

import com.lannetec.Eve_Grame.entities.User;
import com.lannetec.Eve_Grame.service.JwtService;
import com.lannetec.Eve_Grame.service.SessionService;
import com.lannetec.Eve_Grame.service.UserService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.Authentication;
import org.springframework.security.oauth2.client.OAuth2AuthorizedClientService;
import org.springframework.security.oauth2.client.authentication.OAuth2AuthenticationToken;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;
import org.springframework.stereotype.Component;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * After a Google sign-in, logs the account's user in as a password login does and redirects to the
 * frontend with the tokens.
 */
@Component
@RequiredArgsConstructor
public class OAuth2SuccessHandler implements AuthenticationSuccessHandler {

    private final OAuth2AuthorizedClientService authorizedClientService;
    private final UserService userService;
    private final JwtService jwtService;
    private final SessionService sessionService;

    @Value("${app.frontend-url}")
    private String frontendUrl;

    @Override
    public void onAuthenticationSuccess(HttpServletRequest request, HttpServletResponse response,
                                        Authentication authentication) throws IOException {
        // The cast holds for logins that came through the OAuth2 client flow; any other
        // Authentication type would throw ClassCastException.
        OAuth2AuthenticationToken token = (OAuth2AuthenticationToken) authentication;
        // Loads the authorized client saved for this registration and principal name. The token
        // taken from it belongs to the provider, not to this application.
        String googleAccessToken = authorizedClientService
                .loadAuthorizedClient(token.getAuthorizedClientRegistrationId(), token.getName())
                .getAccessToken().getTokenValue();
        // UserService turns the provider token into the local User that the tokens below are
        // issued for.
        User user = userService.googleUser(googleAccessToken);
        String refreshToken = jwtService.generateRefreshToken(user);
        // Stores the refresh token against the user before the frontend receives it, so a later
        // refresh call can find a matching session.
        sessionService.createSession(user, refreshToken);
        // The access token is generated only at redirect time and saved nowhere; only the refresh
        // token has a session row.
        response.sendRedirect(UriComponentsBuilder.fromUriString(frontendUrl)
                .queryParam("token", jwtService.generateAccessToken(user))
                .queryParam("refreshToken", refreshToken)
                .build().toUriString());
    }
}
