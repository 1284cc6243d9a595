/*
 * Saves a caller-built document details entity through the repository and returns the result of
 * that save, with no checks, lookups or merging done in this class.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.entities.DocumentDetails;
import com.lannetec.Eve_Grame.repositories.DocumentDetailsRepository;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class DocumentDetailService {

    private final DocumentDetailsRepository documentDetailsRepository;

    public DocumentDetails updateDocumentDetails(DocumentDetails documentDetails){
        return documentDetailsRepository.save(documentDetails);
    }

}
