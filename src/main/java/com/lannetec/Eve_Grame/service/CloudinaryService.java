/*
 * Declares one upload of a multipart file that returns a raw, untyped map.
 */
package com.lannetec.Eve_Grame.service;

import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface CloudinaryService {
    public Map upload(MultipartFile file);
}
