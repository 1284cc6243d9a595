/*
 * Service bean for public operations that declares no members of its own.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.lannetec.Eve_Grame.service.PublicService;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class PublicServiceImpl implements PublicService {
}
