/*
 * Spring Data repository for returns. It finds the return linked to an order and lists returns
 * that are still awaiting a decision.
 */
package com.lannetec.Eve_Grame.repositories;

import com.lannetec.Eve_Grame.entities.Order;
import com.lannetec.Eve_Grame.entities.Return;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface ReturnRepository extends JpaRepository<Return,Long> {

    Optional<Return> getReturnByOrder(Order order);

   /**
    * Only INITIATED returns are listed. The literal must match the ReturnStatus constant name.
    */
   @Query("SELECT r FROM Return r WHERE r.returnStatus ='INITIATED'")
    List<Return> getReturns();
}
