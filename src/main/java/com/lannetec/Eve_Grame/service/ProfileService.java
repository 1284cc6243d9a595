/*
 * Declares creating and updating a profile and reading one by its user.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.entities.Profile;
import com.lannetec.Eve_Grame.entities.User;

public interface ProfileService {

    void createProfile(Profile profile);
    Profile getProfileByUser(User user);
    void updateProfile(Profile profile);

}
