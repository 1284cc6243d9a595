/*
 * Reads a verification record by e-mail and throws when none exists, so callers never get null
 * back.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.entities.Verification;
import com.lannetec.Eve_Grame.repositories.VerificationRepository;

import java.security.InvalidParameterException;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class VerificationService {

    private final VerificationRepository verificationRepository;

    public Verification getVerificationByEmail(String email){
        // On an unknown e-mail it throws java.security.InvalidParameterException, an unchecked
        // exception, with a fixed generic message that leaves out the e-mail.
        return verificationRepository.findByEmail(email).orElseThrow(()-> new InvalidParameterException("Unexpected Parameters..."));
    }
}
