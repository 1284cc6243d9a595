/*
 * Drives a customer account through the user API and checks each effect where another endpoint or
 * the stored data can see it. Every test makes its own accounts, plus products with unique titles
 * through an inventory user. Order tests place orders with placeOrder and sometimes move them
 * along with inventory endpoints before reading the customer's view. The repositories are read
 * directly only to confirm that repeated bank details reuse the same row.
 */
package com.lannetec.Eve_Grame;

import com.fasterxml.jackson.databind.JsonNode;
import com.lannetec.Eve_Grame.repositories.ProfileRepository;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

class UserAccountTest extends ApiTest {

    @Autowired
    private ProfileRepository profileRepository;

    /**
     * Reads every slug below a page's content array or a bare array. findValuesAsText searches
     * nested nodes, so slugs inside cart or wishlist products are found too.
     */
    private static List<String> slugs(JsonNode products) {
        return (products.has("content") ? products.get("content") : products).findValuesAsText("slug");
    }

    /**
     * Goes from e-mail to user to profile to bank details, failing through orElseThrow when a step
     * is missing.
     */
    private Long bankDetailsId(String email) {
        return profileRepository.getProfileByUser(userRepository.findByEmail(email).orElseThrow()).orElseThrow().getBankDetails().getId();
    }

    @Test
    void profileShowsTheAccountAndTheDetailsSetLater() throws Exception {
        String email = uniqueEmail("shopper");
        String token = newUser(email);
        JsonNode profile = json(get("/user/profile"), token, null);
        assertThat(profile.get("name").asText()).isEqualTo("Ann Lee");
        assertThat(profile.get("user").get("email").asText()).isEqualTo(email);
        assertThat(profile.get("user").get("roles").get(0).asText()).isEqualTo("USER");
        // A new account already has a non-blank referral token.
        assertThat(profile.get("user").get("referralToken").asText()).isNotBlank();

        // First and last name go in separately, and the profile later shows them joined as one
        // name.
        call(put("/user/update-profile"), token, Map.of("firstName", "Bo", "lastName", "Park", "mobile", "9111111111", "gender", "MALE"), 200);
        call(patch("/user/update-address"), token, Map.of("address", "2 High Street"), 200);
        call(patch("/user/add-bank-details"), token, Map.of("accountNo", "111", "ifscCode", "IFSC1", "bankName", "First"), 200);
        // The second add-bank-details call keeps the same row id, so it overwrites the first
        // details rather than adding a record.
        Long bankId = bankDetailsId(email);
        call(patch("/user/add-bank-details"), token, Map.of("accountNo", "222", "ifscCode", "IFSC2", "bankName", "Second"), 200);
        assertThat(bankDetailsId(email)).isEqualTo(bankId);
        call(patch("/user/update-documents"), token, Map.of("aadharFront", "f.png", "aadharBack", "b.png",
                "aadharNo", "1234", "panImage", "p.png", "panNo", "PAN1"), 200);
        // The picture is given as a URL in a query parameter, not uploaded as a file.
        call(put("/user/upload-dp?file=https://img.example/me.png"), token, null, 200);

        profile = json(get("/user/profile"), token, null);
        assertThat(profile.get("name").asText()).isEqualTo("Bo Park");
        assertThat(profile.get("mobile").asText()).isEqualTo("9111111111");
        assertThat(profile.get("gender").asText()).isEqualTo("MALE");
        assertThat(profile.get("address").asText()).isEqualTo("2 High Street");
        assertThat(profile.get("bankDetails").get("accountNo").asText()).isEqualTo("222");
        assertThat(profile.get("bankDetails").get("bankName").asText()).isEqualTo("Second");
        assertThat(profile.get("documentDetails").get("panNo").asText()).isEqualTo("PAN1");
        assertThat(profile.get("documentDetails").get("aadharBack").asText()).isEqualTo("b.png");
        assertThat(profile.get("dp").asText()).isEqualTo("https://img.example/me.png");
    }

    @Test
    void passwordChangesOnlyWithTheRightOldOneAndToANewOne() throws Exception {
        String email = uniqueEmail("pwd");
        String token = newUser(email);
        // The first call is refused for a wrong old password, the second for a new password equal
        // to the old. secret1 is the sign-up password, as the change that follows shows.
        refused(patch("/user/update-password"), token, Map.of("oldPassword", "wrong1", "newPassword", "secret2"));
        refused(patch("/user/update-password"), token, Map.of("oldPassword", "secret1", "newPassword", "secret1"));
        call(patch("/user/update-password"), token, Map.of("oldPassword", "secret1", "newPassword", "secret2"), 200);
        // After the change, login works with the new password and is refused with the old one.
        assertThat(login(email, "secret2")).isNotBlank();
        refused(post("/auth/login"), null, Map.of("email", email, "password", "secret1"));
    }

    @Test
    void cartAddsQuantitiesAndTotalsPricesAndMrps() throws Exception {
        String inventory = newInventoryUser();
        String a = addProduct(inventory, "CartA" + System.nanoTime(), 250, 9);
        String b = addProduct(inventory, "CartB" + System.nanoTime(), 40, 9);
        String token = newUser(uniqueEmail("cart"));
        // The same slug and size added twice sums the quantities: 1 + 2 = 3.
        call(put("/user/add-to-cart"), token, Map.of("slug", a, "size", "8", "quantity", 1), 200);
        call(put("/user/add-to-cart"), token, Map.of("slug", a, "size", "8", "quantity", 2), 200);
        call(put("/user/add-to-cart"), token, Map.of("slug", b, "size", "9", "quantity", 1), 200);

        JsonNode cart = json(get("/user/cart"), token, null);
        assertThat(slugs(cart.get("cartItems"))).containsExactlyInAnyOrder(a, b);
        // Each item's quantity depends on its slug: 3 for a, 1 for b.
        for (JsonNode item : cart.get("cartItems"))
            assertThat(item.get("quantity").asInt()).isEqualTo(item.get("product").get("slug").asText().equals(a) ? 3 : 1);
        // cartValue is price × quantity: 3 × 250 + 40 = 790. cartMrp comes to 3 × 350 + 140 =
        // 1190, so these products carry an mrp 100 above their price.
        assertThat(cart.get("cartValue").asDouble()).isEqualTo(3 * 250 + 40);
        assertThat(cart.get("cartMrp").asDouble()).isEqualTo(3 * 350 + 140);

        // Removal names only the slug, so b goes entirely, and the value falls to a's 3 × 250 =
        // 750.
        call(put("/user/remove-to-cart"), token, Map.of("slug", b), 200);
        cart = json(get("/user/cart"), token, null);
        assertThat(slugs(cart.get("cartItems"))).containsExactly(a);
        assertThat(cart.get("cartValue").asDouble()).isEqualTo(750);

        // Flushing empties the items and resets the value to zero.
        call(put("/user/flush-cart"), token, null, 200);
        cart = json(get("/user/cart"), token, null);
        assertThat(cart.get("cartItems")).isEmpty();
        assertThat(cart.get("cartValue").asDouble()).isZero();
    }

    @Test
    void wishlistHoldsEachProductOnceAndRefusesRemovingAnAbsentOne() throws Exception {
        String inventory = newInventoryUser();
        String a = addProduct(inventory, "WishA" + System.nanoTime(), 10, 1);
        String b = addProduct(inventory, "WishB" + System.nanoTime(), 20, 1);
        String token = newUser(uniqueEmail("wish"));
        call(put("/user/add-to-wishlist"), token, Map.of("slug", a), 200);
        // Adding a again keeps a single entry, so the list ends with a and b once each.
        call(put("/user/add-to-wishlist"), token, Map.of("slug", a), 200);
        call(put("/user/add-to-wishlist"), token, Map.of("slug", b), 200);
        assertThat(slugs(json(get("/user/wishlist"), token, null).get("products"))).containsExactlyInAnyOrder(a, b);

        call(put("/user/remove-to-wishlist"), token, Map.of("slug", b), 200);
        // Removing b again is refused because it is no longer in the wishlist.
        refused(put("/user/remove-to-wishlist"), token, Map.of("slug", b));
        assertThat(slugs(json(get("/user/wishlist"), token, null).get("products"))).containsExactly(a);
    }

    @Test
    void aSecondReviewReplacesTheFirstAndTheRatingAveragesUsers() throws Exception {
        String slug = addProduct(newInventoryUser(), "Rated" + System.nanoTime(), 300, 5);
        String first = newUser(uniqueEmail("rev"));
        String second = newUser(uniqueEmail("rev"));
        // Asking for one's own review before writing any is refused.
        refused(get("/user/my-review/" + slug), first, null);

        assertThat(json(post("/user/review"), first, Map.of("slug", slug, "review", "Good", "rating", 5)).get("author").asText()).isEqualTo("Ann Lee");
        // A second review by the same user replaces the first, so only "Okay" with rating 3
        // remains.
        call(post("/user/review"), first, Map.of("slug", slug, "review", "Okay", "rating", 3), 200);
        JsonNode mine = json(get("/user/my-review/" + slug), first, null);
        assertThat(mine.get("review").asText()).isEqualTo("Okay");
        assertThat(mine.get("rating").asInt()).isEqualTo(3);
        assertThat(json(get("/user/reviews/" + slug), first, null).findValuesAsText("review")).containsExactly("Okay");

        call(post("/user/review"), second, Map.of("slug", slug, "review", "Nice", "rating", 4), 200);
        assertThat(json(get("/user/reviews/" + slug), second, null).findValuesAsText("review")).containsExactlyInAnyOrder("Okay", "Nice");
        JsonNode product = json(get("/user/" + slug), second, null);
        // The rating counts one review per user: (3 + 4) / 2 = 3.5 over 2, and the replaced 5 is
        // not counted.
        assertThat(product.get("rating").asDouble()).isEqualTo(3.5);
        assertThat(product.get("ratingCount").asInt()).isEqualTo(2);
        JsonNode listed = json(get("/p/reviews/" + slug), null, null);
        // The reviews embedded in the product, read through both the user and the public routes,
        // must equal the separate public review list.
        assertThat(product.get("reviews")).containsExactlyInAnyOrderElementsOf(listed);
        assertThat(json(get("/p/" + slug), null, null).get("reviews")).containsExactlyInAnyOrderElementsOf(listed);
    }

    @Test
    void catalogueAnswersASignedInUser() throws Exception {
        String title = "UserCat" + System.nanoTime();
        // 5,000,000 plus up to 999,999 from the clock makes a price no other product is likely to
        // share, so a filter with min and max both equal to it should return only this product.
        double price = 5_000_000 + System.nanoTime() % 1_000_000;
        String slug = addProduct(newInventoryUser(), title, price, 2);
        String token = newUser(uniqueEmail("browse"));
        assertThat(json(get("/user/" + slug), token, null).get("title").asText()).isEqualTo(title);
        assertThat(slugs(json(get("/user/products?size=100000"), token, null))).contains(slug);
        // The keyword is the lower-cased title, so the search must match regardless of case, and
        // the nanoTime suffix makes the match unique.
        assertThat(slugs(json(get("/user/search?keyword=" + title.toLowerCase()), token, null))).containsExactly(slug);
        assertThat(slugs(json(get("/user/filter?minPrice=" + price + "&maxPrice=" + price), token, null))).containsExactly(slug);
        // With order=desc, this product's high price is expected to place it within the first 50
        // results.
        assertThat(slugs(json(get("/user/sort?order=desc&size=50"), token, null))).contains(slug);
    }

    @Test
    void ordersListNewestFirstAndShowTracking() throws Exception {
        String inventory = newInventoryUser();
        String slug = addProduct(inventory, "Ordered" + System.nanoTime(), 100, 10);
        String token = newUser(uniqueEmail("buyer"));
        // Both orders use the same product, one unit and then two, placed in that order.
        String older = placeOrder(token, slug, 1);
        String newer = placeOrder(token, slug, 2);

        assertThat(json(get("/user/myOrder"), token, null).findValuesAsText("orderId")).containsExactlyInAnyOrder(older, newer);
        // The page lists newest first, so the two-unit order comes first, as the quantity check
        // confirms.
        JsonNode page = json(get("/user/new-myOrder?size=2"), token, null).get("content");
        assertThat(List.of(page.get(0).get("orderId").asText(), page.get(1).get("orderId").asText())).containsExactly(newer, older);
        assertThat(page.get(0).get("orderItems").get(0).get("quantity").asInt()).isEqualTo(2);

        JsonNode order = json(get("/user/order/" + older), token, null);
        assertThat(order.get("orderStatus").asText()).isEqualTo("ORDERED");
        // Before shipping, trackingId is present as JSON null.
        assertThat(order.get("trackingId").isNull()).isTrue();
        // Only the tracking fields are sent here, without the courier and receiver fields.
        call(patch("/inventory/mark-order-shipped"), inventory,
                Map.of("orderId", older, "trackingId", "TRK1", "trackingURL", "https://track.example/TRK1"), 200);
        order = json(get("/user/order/" + older), token, null);
        assertThat(order.get("orderStatus").asText()).isEqualTo("SHIPPED");
        assertThat(order.get("trackingId").asText()).isEqualTo("TRK1");
        assertThat(order.get("trackingURL").asText()).isEqualTo("https://track.example/TRK1");
        // The plain myOrder list carries the same tracking fields.
        JsonNode listed = json(get("/user/myOrder"), token, null).findParents("orderId").stream()
                .filter(o -> o.get("orderId").asText().equals(older)).findFirst().orElseThrow();
        assertThat(listed.get("trackingId").asText()).isEqualTo("TRK1");
        assertThat(listed.get("trackingURL").asText()).isEqualTo("https://track.example/TRK1");
        refused(get("/user/order/ORD-none"), token, null);
    }

    @Test
    void onlyTheBuyerCancelsOnceOrReturnsAndTheReasonIsKept() throws Exception {
        String slug = addProduct(newInventoryUser(), "Undone" + System.nanoTime(), 100, 10);
        String token = newUser(uniqueEmail("undo"));
        String stranger = newUser(uniqueEmail("stranger"));
        String cancelled = placeOrder(token, slug, 1);
        String returned = placeOrder(token, slug, 1);

        // Another signed-in user can neither read nor cancel the buyer's order, nor start a return
        // on it.
        refused(get("/user/order/" + cancelled), stranger, null);
        refused(put("/user/order/cancel"), stranger, Map.of("orderId", cancelled, "reasonOfCancellation", "Not mine"));
        refused(post("/user/return"), stranger, Map.of("orderId", returned, "slugs", List.of(slug), "reason", "x", "message", "x", "image", "r.png"));
        call(put("/user/order/cancel"), token, Map.of("orderId", cancelled, "reasonOfCancellation", "Too late"), 200);
        // An order already cancelled cannot be cancelled again.
        refused(put("/user/order/cancel"), token, Map.of("orderId", cancelled, "reasonOfCancellation", "Again"));
        assertThat(json(get("/user/order/" + cancelled), token, null).get("orderStatus").asText()).isEqualTo("CANCELLED");
        JsonNode page = json(get("/user/new-myOrder"), token, null).get("content");
        // cancelled was placed first, so it sits at index 1 of the newest-first page.
        assertThat(page.get(1).get("orderId").asText()).isEqualTo(cancelled);
        assertThat(page.get(1).get("cancellationDetails").get("reasonOfCancellation").asText()).isEqualTo("Too late");

        // No return exists yet for this order, so reading one is refused.
        refused(get("/user/return/" + returned), token, null);
        // The answer to starting a return already shows the INITIATED status.
        JsonNode started = json(post("/user/return"), token, Map.of("orderId", returned, "slugs", List.of(slug),
                "reason", "Too small", "message", "Needs a 9", "image", "r.png"));
        assertThat(started.get("returnStatus").asText()).isEqualTo("INITIATED");
        JsonNode kept = json(get("/user/return/" + returned), token, null);
        assertThat(kept.get("orderId").asText()).isEqualTo(returned);
        assertThat(kept.get("returnStatus").asText()).isEqualTo("INITIATED");
        // The stranger cannot read the buyer's return either.
        refused(get("/user/return/" + returned), stranger, null);
    }
}
