/*
 * Saves a caller-built bank details entity through the repository and returns the result of that
 * save, with no lookups, checks or merging of its own.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.entities.BankDetails;
import com.lannetec.Eve_Grame.repositories.BankDetailsRepository;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class BankDetailsService {

    private final BankDetailsRepository bankDetailsRepository;

    public BankDetails updateBankDetails(BankDetails bankDetails){
        return bankDetailsRepository.save(bankDetails);
    }
}
