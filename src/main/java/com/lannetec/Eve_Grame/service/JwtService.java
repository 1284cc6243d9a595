/*
 * Issues and reads signed JWTs for a User. Access and refresh tokens differ only in lifetime; both
 * carry the user id as subject, a random token id and the e-mail. The HMAC key is rebuilt from
 * jwt.secretKey on every call, so issuing and reading always use the same key.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.entities.User;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.UUID;

import javax.crypto.SecretKey;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class JwtService {

    @Value("${jwt.secretKey}")
    private String jwtSecretKey;

    @Value("${jwt.access-token-validity-ms}")
    private long accessTokenValidity;

    @Value("${jwt.refresh-token-validity-ms}")
    private long refreshTokenValidity;

    private SecretKey getSecretKey() {
        // hmacShaKeyFor rejects keys under 256 bits, so the setting needs at least 32 UTF-8 bytes.
        return Keys.hmacShaKeyFor(jwtSecretKey.getBytes(StandardCharsets.UTF_8));
    }

    public String generateAccessToken(User user) {
        return generateToken(user, accessTokenValidity);
    }

    public String generateRefreshToken(User user) {
        return generateToken(user, refreshTokenValidity);
    }

    private String generateToken(User user, long validity) {
        // Without the random id, two tokens for one user issued in the same second would be
        // identical, because the issued and expiry times are kept to whole seconds.
        return Jwts.builder()
                .subject(user.getId().toString())
                .id(UUID.randomUUID().toString())
                .claim("email", user.getEmail())
                .issuedAt(new Date())
                .expiration(new Date(System.currentTimeMillis() + validity))
                .signWith(getSecretKey())
                .compact();
    }

    public Long getUserIdFromToken(String token) {
        // Parsing checks the signature and expiry and throws on either failure before the subject
        // is read. The subject must be the numeric id that generateToken wrote.
        return Long.valueOf(Jwts.parser().verifyWith(getSecretKey()).build()
                .parseSignedClaims(token).getPayload().getSubject());
    }
}
