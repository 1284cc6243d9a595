package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.entities.BankDetails;
import com.lannetec.Eve_Grame.repositories.BankDetailsRepository;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class BankDetailsService {

    private final BankDetailsRepository BankDetailsRepository;

    public BankDetails updateBankDetails(BankDetails bankDetails){
        // The field shares its type's name, and Java resolves the name to the field, so this is an
        // instance call.
        return BankDetailsRepository.save(bankDetails);
    }
}
