/*
 * Spring Data repository for profiles keyed by Long. It adds a lookup of the single profile linked
 * to a given user.
 */
package com.lannetec.Eve_Grame.repositories;

import com.lannetec.Eve_Grame.entities.Profile;
import com.lannetec.Eve_Grame.entities.User;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ProfileRepository extends JpaRepository<Profile,Long> {
    Optional<Profile> getProfileByUser(User user);
}
