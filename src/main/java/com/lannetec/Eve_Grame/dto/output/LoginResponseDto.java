/*
 * Login result: the user's id with an access token and the refresh token that /auth/refresh
 * accepts.
 */
package com.lannetec.Eve_Grame.dto.output;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class LoginResponseDto {
    private Long id;
    private String accessToken;
    private String refreshToken;
}
