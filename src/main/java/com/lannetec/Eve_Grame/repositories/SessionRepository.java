/*
 * Spring Data repository for sessions. It lists every session of a user and finds one session by
 * its refresh token string.
 */
package com.lannetec.Eve_Grame.repositories;

import com.lannetec.Eve_Grame.entities.Session;
import com.lannetec.Eve_Grame.entities.User;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface SessionRepository extends JpaRepository<Session,Long> {
    List<Session> findByUser(User user);


    Optional<Session> findByRefreshToken(String refreshToken);
}
