/*
 * Handles a failed OAuth2 login by sending the browser to the configured frontend URL with the
 * exception message as an error query parameter, so the frontend can show why sign-in failed.
 */
package com.lannetec.Eve_Grame.handlers;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.AuthenticationFailureHandler;
import org.springframework.stereotype.Component;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Sends a failed Google sign-in back to the frontend with the error.
 */
@Component
public class OAuth2FailureHandler implements AuthenticationFailureHandler {

    /**
     * Read from property app.frontend-url; with no default given, startup fails if it is not set.
     */
    @Value("${app.frontend-url}")
    private String frontendUrl;

    @Override
    public void onAuthenticationFailure(HttpServletRequest request, HttpServletResponse response,
                                        AuthenticationException exception) throws IOException {
        // encode() percent-encodes the message so spaces and symbols survive: "Bad credentials"
        // becomes error=Bad%20credentials, added after any query the URL already has.
        response.sendRedirect(UriComponentsBuilder.fromUriString(frontendUrl)
                .queryParam("error", exception.getMessage())
                .encode().build().toUriString());
    }
}
