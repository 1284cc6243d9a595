/*
 * Uploads generated images through the multipart endpoints. A single upload must be downloadable
 * byte for byte from the secure_url it returns. A batch of two must come back as two entries with
 * distinct public ids and URLs.
 */
package com.lannetec.Eve_Grame;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

class ImageUploadTest extends ApiTest {

    private static MockMultipartFile png(String part) {
        // Random content makes every generated file differ, so the two files in one batch are
        // never identical.
        byte[] bytes = new byte[64];
        new Random().nextBytes(bytes);
        // The first eight bytes are overwritten with the fixed header shown, which leaves 56
        // random bytes. The part name is what the endpoint binds: "image" for one file and
        // "images" for several.
        System.arraycopy(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, bytes, 0, 8);
        return new MockMultipartFile(part, "a.png", "image/png", bytes);
    }

    @Test
    void uploadedImageIsServedBackFromItsUrl() throws Exception {
        MockMultipartFile image = png("image");
        JsonNode result = json(multipart("/cloudinary/upload").file(image), null, null);
        // A separate client fetches the returned URL directly, so the check covers what the
        // storage service really serves.
        HttpResponse<byte[]> served = HttpClient.newHttpClient().send(HttpRequest.newBuilder(
                URI.create(result.get("secure_url").asText())).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertThat(served.body()).isEqualTo(image.getBytes());
    }

    @Test
    void eachOfSeveralImagesGetsItsOwnIdAndUrl() throws Exception {
        JsonNode results = json(multipart("/cloudinary/upload_multiple").file(png("images")).file(png("images")), null, null);
        assertThat(results).hasSize(2);
        assertThat(results.findValuesAsText("public_id")).hasSize(2).doesNotHaveDuplicates();
        assertThat(results.findValuesAsText("url")).hasSize(2).doesNotHaveDuplicates();
    }
}
