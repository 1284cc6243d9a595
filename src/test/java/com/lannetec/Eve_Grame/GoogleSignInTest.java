/*
 * Drives Google sign-in end to end against the real server, walking every redirect by hand so each
 * hop's Location can be checked. The first test runs the browser flow twice for one e-mail. Both
 * runs must reach the configured frontend with tokens for the same stored user, and a forged
 * callback must reach it with an error. The second test takes an access token straight from the
 * provider's token endpoint and trades it for the API's own tokens.
 */
package com.lannetec.Eve_Grame;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.test.context.TestPropertySource;
import org.springframework.web.util.UriComponentsBuilder;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The random port lets real HTTP redirects run. The frontend property is an address the client
 * never contacts, since follow stops at each redirect and only reads its Location.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@TestPropertySource(properties = "app.frontend-url=http://localhost:1/done")
class GoogleSignInTest extends ApiTest {

    @LocalServerPort
    int port;

    /**
     * The cookie manager carries any cookies the server sets from one hop to the next, which the
     * callback hop may need to match the earlier request. With redirects turned off, follow sees
     * each 3xx answer itself.
     */
    private final HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager())
            .followRedirects(HttpClient.Redirect.NEVER).build();

    /** GETs the address (the stand-in's sign-in page gets the e-mail as login_hint) and returns where it redirects. */
    private String follow(String url, String email) throws Exception {
        // Only the provider's authorization page gets the hint and name appended, and every other
        // hop is requested unchanged. The leading & relies on that address already carrying a
        // query. The name added here is the one the first test later expects in the profile.
        String hint = url.contains("/o/oauth2/auth") ? "&login_hint=" + email + "&name=Gina%20Grey" : "";
        // orElseThrow fails the test at once when a hop answers without a Location header.
        return browser.send(HttpRequest.newBuilder(URI.create(url + hint)).build(), HttpResponse.BodyHandlers.discarding())
                .headers().firstValue("Location").orElseThrow();
    }

    private static String param(String url, String name) {
        // Returns the first value of the named query parameter, or null when the URL lacks it.
        return UriComponentsBuilder.fromUriString(url).build().getQueryParams().getFirst(name);
    }

    @Test
    void browserSignInMakesOneUserAndRedirectsToFrontendWithTokens() throws Exception {
        String email = uniqueEmail("gina");
        // There are three hops. The app's authorization endpoint sends the client to the provider,
        // the provider sends it back to the app's callback with a code, and the callback redirects
        // to the frontend with token and refreshToken parameters.
        String done = follow(follow(follow("http://localhost:" + port + "/oauth2/authorization/google", email), email), email);
        assertThat(done).startsWith("http://localhost:1/done?");
        JsonNode profile = json(get("/user/profile"), param(done, "token"), null);
        assertThat(profile.get("user").get("email").asText()).isEqualTo(email);
        assertThat(profile.get("name").asText()).isEqualTo("Gina Grey");
        assertThat(profile.get("gender").asText()).isEqualTo("NOT_EXPOSE");
        // The refresh answer carries the user id, which records who the first sign-in created.
        long id = json(post("/auth/refresh?refreshToken=" + param(done, "refreshToken")), null, null).get("id").asLong();

        // The second sign-in with the same e-mail must resolve to that id, and to the id of the
        // single stored row, so repeat sign-ins reuse the user.
        String again = follow(follow(follow("http://localhost:" + port + "/oauth2/authorization/google", email), email), email);
        assertThat(json(post("/auth/refresh?refreshToken=" + param(again, "refreshToken")), null, null).get("id").asLong())
                .isEqualTo(id).isEqualTo(userRepository.findByEmail(email).orElseThrow().getId());

        // A callback whose state matches no earlier request fails, and the failure still goes to
        // the frontend as an error parameter rather than an error page.
        String failed = follow("http://localhost:" + port + "/login/oauth2/code/google?code=x&state=forged", email);
        assertThat(failed).startsWith("http://localhost:1/done?error=");
    }

    @Test
    void googleAccessTokenLogsInAndUnknownTokenIsRefused() throws Exception {
        String email = uniqueEmail("gil");
        // The provider's authorization page is called directly with an arbitrary redirect URI, and
        // the code is read off its redirect. The token request then repeats that same redirect
        // URI, as the code grant requires.
        String code = param(follow("http://localhost:9103/o/oauth2/auth?response_type=code&redirect_uri=http://x/cb&state=s", email), "code");
        String token = JSON.readTree(browser.send(HttpRequest.newBuilder(URI.create("http://localhost:9103/token"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("grant_type=authorization_code&code=" + code + "&redirect_uri=http://x/cb"))
                .build(), HttpResponse.BodyHandlers.ofString()).body()).get("access_token").asText();

        // The provider token goes in as a query parameter, and the answer holds the user id and
        // the API's own access token.
        JsonNode login = json(post("/auth/google?token=" + token), null, null);
        assertThat(login.get("id").asLong()).isEqualTo(userRepository.findByEmail(email).orElseThrow().getId());
        assertThat(json(get("/user/profile"), login.get("accessToken").asText(), null).get("user").get("email").asText())
                .isEqualTo(email);
        // A token the provider never issued is refused.
        refused(post("/auth/google?token=unknown"), null, null);
    }
}
