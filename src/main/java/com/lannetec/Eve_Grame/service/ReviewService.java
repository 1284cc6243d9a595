/*
 * Declares saving a review, returning it, and listing all reviews written by a user.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.entities.Review;
import com.lannetec.Eve_Grame.entities.User;

import java.util.List;

public interface ReviewService {

    Review updateReview(Review review);
    List<Review> getAllReviewsByUser(User user);

}
