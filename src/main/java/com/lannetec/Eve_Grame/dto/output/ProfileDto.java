/*
 * A user's own profile view: personal details, points and earnings, with nested account, bank and
 * identity-document data.
 */
package com.lannetec.Eve_Grame.dto.output;

import com.lannetec.Eve_Grame.entities.enums.Gender;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProfileDto {
    private String name;
    private Gender gender;
    private String mobile;
    private String address;
    private String dp;
    private Double point;
    private Double earnings;
    private ProfileUserDto user;
    private BankDetailsDto bankDetails;
    private DocumentDetailsDto documentDetails;
}
