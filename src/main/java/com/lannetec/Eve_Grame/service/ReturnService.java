/*
 * Declares creating a return from a request DTO, updating it, looking it up by order id, and
 * listing returns.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.dto.input.ReturnRequestDto;
import com.lannetec.Eve_Grame.entities.Return;
import com.lannetec.Eve_Grame.entities.enums.ReturnStatus;

import java.util.List;

public interface ReturnService {

    Return create(ReturnRequestDto returnRequestDto);
    void update(Return returnObj);
    /**
     * Sets only a status, naming the return by an order id String.
     */
    void updateReturnStatus(String returnOrderId, ReturnStatus returnStatus);
    Return getByOrderId(String orderId);
    List<Return> getReturns();
}
