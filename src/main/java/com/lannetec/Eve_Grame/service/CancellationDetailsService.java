/*
 * Saves a caller-built cancellation details entity through the repository and returns the result
 * of that save, with no validation, lookup or merge done here first.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.entities.CancellationDetails;
import com.lannetec.Eve_Grame.repositories.CancellationDetailsRepository;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class CancellationDetailsService {

    private final CancellationDetailsRepository repository;

    public CancellationDetails updateCancellation(CancellationDetails cancellationDetails){
        return repository.save(cancellationDetails);
    }
}
