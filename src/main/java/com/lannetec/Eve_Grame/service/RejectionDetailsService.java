/*
 * Saves a caller-built rejection details entity through the repository and returns the result of
 * that save, with no checks or lookups before it.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.entities.RejectionDetails;
import com.lannetec.Eve_Grame.repositories.RejectionDetailsRepository;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class RejectionDetailsService {

    private final RejectionDetailsRepository repository;

    public RejectionDetails updateRejection(RejectionDetails rejectionDetails){
        return repository.save(rejectionDetails);
    }
}
