/*
 * Uploads an image file to Cloudinary and returns the upload response as a map. The client is
 * built once in the constructor from four settings.
 */
package com.lannetec.Eve_Grame.service.impls;

import com.cloudinary.Cloudinary;
import com.cloudinary.utils.ObjectUtils;
import com.lannetec.Eve_Grame.service.CloudinaryService;

import java.io.IOException;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class CloudinaryServiceImpl implements CloudinaryService {

    private final Cloudinary cloudinary;

    public CloudinaryServiceImpl(@Value("${cloudinary.cloud-name}") String cloudName,
                                 @Value("${cloudinary.api-key}") String apiKey,
                                 @Value("${cloudinary.api-secret}") String apiSecret,
                                 @Value("${cloudinary.upload-prefix}") String uploadPrefix) {
        // All four values are required settings with no defaults, so a missing one fails bean
        // creation rather than the first upload.
        this.cloudinary = new Cloudinary(ObjectUtils.asMap(
                "cloud_name", cloudName,
                "api_key", apiKey,
                "api_secret", apiSecret,
                "upload_prefix", uploadPrefix));
    }

    @Override
    public Map upload(MultipartFile file) {
        try {
            // The whole file is read into memory and sent with an empty options map. A read
            // failure is rethrown unchecked.
            return cloudinary.uploader().upload(file.getBytes(), ObjectUtils.emptyMap());
        } catch (IOException e) {
            throw new RuntimeException("Image upload failed", e);
        }
    }
}
