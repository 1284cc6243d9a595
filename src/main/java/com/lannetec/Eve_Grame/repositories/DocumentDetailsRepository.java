/*
 * Spring Data repository giving CRUD for DocumentDetails, which is keyed by Integer rather than
 * Long.
 */
package com.lannetec.Eve_Grame.repositories;

import com.lannetec.Eve_Grame.entities.DocumentDetails;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DocumentDetailsRepository extends JpaRepository<DocumentDetails, Integer> {
}
