/*
 * Stores and fetches user profiles through the profile repository. Creating and updating both call
 * the same save, and lookup by user throws ResourceNotFoundException when the user has no profile.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.entities.Profile;
import com.lannetec.Eve_Grame.entities.User;
import com.lannetec.Eve_Grame.exceptions.ResourceNotFoundException;
import com.lannetec.Eve_Grame.repositories.ProfileRepository;
import com.lannetec.Eve_Grame.service.ProfileService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ProfileServiceImpl implements ProfileService {

    private final ProfileRepository profileRepository;

    @Override
    public void createProfile(Profile profile) {
        profileRepository.save(profile);
    }

    @Override
    public Profile getProfileByUser(User user) {
        return profileRepository.getProfileByUser(user).orElseThrow(
                () -> new ResourceNotFoundException(
                        "No profile is associated with the current user."
                )
        );
    }

    @Override
    public void updateProfile(Profile profile) {
        profileRepository.save(profile);
    }
}
