/*
 * Saves shipping details through the repository. Create and update make the same save call; only
 * create returns the saved entity, so use it when the stored result is needed.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.entities.ShippingDetails;
import com.lannetec.Eve_Grame.repositories.ShippingDetailsRepository;
import com.lannetec.Eve_Grame.service.ShippingDetailsService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ShippingDetailsServiceImpl implements ShippingDetailsService {

    private final ShippingDetailsRepository shippingDetailsRepository;

    @Override
    public ShippingDetails createShippedDetails(ShippingDetails shippingDetails) {
        return shippingDetailsRepository.save(shippingDetails);
    }

    @Override
    public void updateShippingDetails(ShippingDetails shippingDetails) {
        shippingDetailsRepository.save(shippingDetails);
    }
}
