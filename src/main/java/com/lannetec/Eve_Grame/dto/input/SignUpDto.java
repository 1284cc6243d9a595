/*
 * Signup body for /auth/signup: login credentials plus a nested CreateUserProfileDto.
 */
package com.lannetec.Eve_Grame.dto.input;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SignUpDto {
    private String email;
    private String password;
    private CreateUserProfileDto profile;
}
