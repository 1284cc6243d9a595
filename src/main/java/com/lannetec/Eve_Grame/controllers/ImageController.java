/*
 * Takes multipart image uploads under /cloudinary, a path the security chain leaves public. Each
 * file goes to CloudinaryService, and the map it returns is sent back as JSON.
 */
package com.lannetec.Eve_Grame.controllers;

import com.lannetec.Eve_Grame.service.CloudinaryService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/cloudinary")
@RequiredArgsConstructor
@CrossOrigin
public class ImageController {

    private final CloudinaryService cloudinaryService;

    @PostMapping("/upload")
    public ResponseEntity<Map> uploadImage(@RequestParam("image") MultipartFile file) {
        return ResponseEntity.ok(cloudinaryService.upload(file));
    }
    /**
     * Overloads the single-file method by parameter type. Files from the "images" parts are
     * uploaded one by one in request order, so result i belongs to file i. An exception on any
     * file stops the loop and no list is returned.
     */
    @PostMapping("/upload_multiple")
    public ResponseEntity<List<Map>> uploadImage(@RequestParam("images") List<MultipartFile> files) {
        List<Map> uploadResults = new ArrayList<>();
        for(MultipartFile file : files) {
            Map uploadResult = cloudinaryService.upload(file);
            uploadResults.add(uploadResult);
        }
        return ResponseEntity.ok(uploadResults);
    }
}
