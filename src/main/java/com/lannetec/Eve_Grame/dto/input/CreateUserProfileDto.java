/*
 * Profile part of a signup request, nested in SignUpDto: first and last name, mobile number,
 * gender and a referral string.
 */
package com.lannetec.Eve_Grame.dto.input;

import com.lannetec.Eve_Grame.entities.enums.Gender;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CreateUserProfileDto {
    private String firstName;
    private String lastName;
    private String mobile;
    private Gender gender;
    private String referral;
}
