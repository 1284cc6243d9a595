/*
 * Spring Data repository for reviews keyed by Long. It adds a list of every review written by a
 * given author.
 */
package com.lannetec.Eve_Grame.repositories;

import com.lannetec.Eve_Grame.entities.Review;
import com.lannetec.Eve_Grame.entities.User;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ReviewRepository extends JpaRepository<Review,Long> {
    List<Review> findAllByAuthor(User author);
}
