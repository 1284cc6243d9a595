/*
 * Declares creating a session for a user and token and validating a token, while logout takes no
 * token at all.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.entities.User;

import org.springframework.stereotype.Service;

@Service
public interface SessionService {

    void createSession(User user, String token);
    void validateSession(String token);
    String logout();
}
