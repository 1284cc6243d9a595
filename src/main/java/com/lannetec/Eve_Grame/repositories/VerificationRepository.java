/*
 * Spring Data repository for verification rows. Because email is unique, findByEmail yields at
 * most one row.
 */
package com.lannetec.Eve_Grame.repositories;

import com.lannetec.Eve_Grame.entities.Verification;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface VerificationRepository extends JpaRepository<Verification,Long> {
    Optional<Verification> findByEmail(String email);

}
