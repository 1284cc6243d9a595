/*
 * Holds user profile output, with Lombok-generated accessors and constructors.
 */
package com.lannetec.Eve_Grame.dto.output;

import com.lannetec.Eve_Grame.entities.enums.Role;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProfileUserDto {
    private String email;
    private List<Role> roles;
    /**
     * As a boxed Boolean this may be null, and Lombok names its accessors getIsMember and
     * setIsMember.
     */
    private Boolean isMember;
    private String referralToken;
}
