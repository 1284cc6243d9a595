/*
 * Runs once per request before the controllers. It reads the bearer token, asks JwtService for the
 * user id inside it, loads that user through UserService and records the user as the authenticated
 * principal. A malformed, expired or orphaned token clears the context instead of failing, so the
 * access rules decide what an anonymous caller may reach.
 */
package com.lannetec.Eve_Grame.filters;

import com.lannetec.Eve_Grame.entities.User;
import com.lannetec.Eve_Grame.exceptions.ResourceNotFoundException;
import com.lannetec.Eve_Grame.service.JwtService;
import com.lannetec.Eve_Grame.service.UserService;

import io.jsonwebtoken.JwtException;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import lombok.RequiredArgsConstructor;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetailsSource;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Puts the User of a valid "Authorization: Bearer" access token into the security context; without
 * one the request goes on unauthenticated.
 */
@Component
@RequiredArgsConstructor
public class JwtAuthFilter extends OncePerRequestFilter {

    private final JwtService jwtService;
    private final UserService userService;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
            throws ServletException, IOException {
        String header = request.getHeader("Authorization");
        // Requests with no header, or a header of another scheme, skip authentication and go
        // straight on down the chain.
        if (header != null && header.startsWith("Bearer ")) {
            try {
                // substring(7) drops the seven characters of "Bearer ", so "Bearer abc.def.ghi"
                // gives "abc.def.ghi". The id comes from the token and the user from storage, so a
                // deleted account fails here.
                User user = userService.findUserById(jwtService.getUserIdFromToken(header.substring(7)));
                UsernamePasswordAuthenticationToken authentication =
                        new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities());
                // Adds the caller's remote address and session id to the authentication.
                authentication.setDetails(new WebAuthenticationDetailsSource().buildDetails(request));
                SecurityContextHolder.getContext().setAuthentication(authentication);
            } catch (JwtException | IllegalArgumentException | ResourceNotFoundException e) {
                // An expired or bad token, a missing id and an unknown user all end the same way:
                // the request continues unauthenticated.
                SecurityContextHolder.clearContext();
            }
        }
        // Reached on every path, so this filter never rejects a request by itself.
        filterChain.doFilter(request, response);
    }
}
