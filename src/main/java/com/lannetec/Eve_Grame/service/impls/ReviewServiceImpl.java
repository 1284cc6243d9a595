/*
 * Saves reviews and lists the reviews written by a given user. Both methods pass straight to the
 * review repository and add no rules of their own.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.entities.Review;
import com.lannetec.Eve_Grame.entities.User;
import com.lannetec.Eve_Grame.repositories.ReviewRepository;
import com.lannetec.Eve_Grame.service.ReviewService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ReviewServiceImpl implements ReviewService {

    private final ReviewRepository reviewRepository;

    @Override
    public Review updateReview(Review review) {
        return reviewRepository.save(review);
    }

    @Override
    public List<Review> getAllReviewsByUser(User user) {
        // The user is matched against the review's author.
        return reviewRepository.findAllByAuthor(user);
    }
}
