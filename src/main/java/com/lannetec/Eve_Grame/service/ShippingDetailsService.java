/*
 * Declares creating shipping details, which returns the result, and updating them, which returns
 * nothing.
 */
package com.lannetec.Eve_Grame.service;

import com.lannetec.Eve_Grame.entities.ShippingDetails;

public interface ShippingDetailsService {

    ShippingDetails createShippedDetails(ShippingDetails shippingDetails);
    void updateShippingDetails(ShippingDetails shippingDetails);
}
