/*
 * Exercises the inventory API with a fresh inventory user per test. Each change is checked through
 * the public or customer endpoints as well as the inventory ones. It covers the product life
 * cycle, categories and sub-categories, and banners. It also follows orders from new through
 * processing to completed or cancelled, and returns until they are decided. Titles and names get
 * clock suffixes, so checks on shared lists use contains or doesNotContain and are not thrown off
 * by other tests' data.
 */
package com.lannetec.Eve_Grame;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

class InventoryTest extends ApiTest {

    /**
     * Collects every orderId below the answer, whether the route returns a page with a content
     * array or a bare array. findValuesAsText also searches nested nodes.
     */
    private List<String> orderIds(String route, String token) throws Exception {
        JsonNode orders = json(get(route), token, null);
        return (orders.has("content") ? orders.get("content") : orders).findValuesAsText("orderId");
    }

    private JsonNode product(String slug) throws Exception {
        return json(get("/p/" + slug), null, null);
    }

    @Test
    void productsAreAddedUpdatedAndDeleted() throws Exception {
        String inventory = newInventoryUser();
        // The slug must start with SHO- for category shoes, and its remainder must parse as a
        // millisecond time. That time must fall between before and the end of the request. For
        // example, SHO-1700000000000 passes substring(4) as 1700000000000.
        long before = System.currentTimeMillis();
        JsonNode added = json(post("/inventory/add-product"), inventory, Map.of("title", "Boot" + before, "description", "Warm",
                "mrp", 600, "price", 500, "quantity", 3, "discount", 100, "image", List.of("a.png"), "category", "shoes",
                "subCategory", "running", "sizes", List.of("8")));
        String slug = added.get("slug").asText();
        assertThat(Long.parseLong(slug.substring(4))).isBetween(before, System.currentTimeMillis());
        assertThat(slug).startsWith("SHO-");
        assertThat(added.get("ratingCount").asInt()).isZero();
        // The 100 sent comes back as 20.0. That is 100 as a share of the price 500, and 100 is
        // both the discount sent and mrp 600 minus price 500.
        assertThat(added.get("discount").asDouble()).isEqualTo(20.0);

        ObjectNode edited = (ObjectNode) product(slug);
        // The product as read publicly is reused as the update body, so every other field keeps
        // its current value. The reviews array is removed from it before sending.
        edited.put("title", "Renamed" + before).put("price", 450.0).remove("reviews");
        assertThat(json(put("/inventory/update-product"), inventory, edited).get("title").asText()).isEqualTo("Renamed" + before);
        assertThat(product(slug).get("price").asDouble()).isEqualTo(450.0);
        // An update naming a slug that does not exist is refused.
        refused(put("/inventory/update-product"), inventory, Map.of("slug", "no-such-slug", "title", "x"));

        // Each narrow PATCH changes one field. The read that follows checks that none of them
        // reset the renamed title or each other's fields.
        call(patch("/inventory/update-product-quantity"), inventory, Map.of("slug", slug, "quantity", 42), 200);
        call(patch("/inventory/update-product-description"), inventory, Map.of("slug", slug, "description", "Waterproof"), 200);
        call(patch("/inventory/update-product-details"), inventory, Map.of("slug", slug, "productDetails", Map.of("sole", "rubber")), 200);
        JsonNode shown = product(slug);
        assertThat(shown.get("title").asText()).isEqualTo("Renamed" + before);
        assertThat(shown.get("quantity").asInt()).isEqualTo(42);
        assertThat(shown.get("description").asText()).isEqualTo("Waterproof");
        assertThat(shown.get("productDetails").get("sole").asText()).isEqualTo("rubber");
        refused(patch("/inventory/update-product-quantity"), inventory, Map.of("slug", "no-such-slug", "quantity", 1));

        // After the delete, the public read of the slug is refused, and so is a second delete of
        // it.
        call(delete("/inventory/product/" + slug), inventory, null, 200);
        refused(get("/p/" + slug), null, null);
        refused(delete("/inventory/product/" + slug), inventory, null);
    }

    @Test
    void categoriesAndSubCategoriesChangeThePublicList() throws Exception {
        String inventory = newInventoryUser();
        // nanoTime makes the category unique, so contains and doesNotContain on the shared
        // category list test only this category.
        String category = "hats" + System.nanoTime();
        call(post("/inventory/add-category"), inventory, Map.of("title", category, "subCategories", List.of("caps")), 200);
        assertThat(json(get("/p/get-categories"), null, null).findValuesAsText("title")).contains(category);

        call(post("/inventory/add-sub-category"), inventory, Map.of("category", category, "subCategoryName", "berets"), 200);
        refused(post("/inventory/add-sub-category"), inventory, Map.of("category", "none" + System.nanoTime(), "subCategoryName", "x"));
        // containsExactly also checks order: the sub-category added later follows the one given at
        // creation.
        assertThat(JSON.convertValue(json(get("/p/get-category/" + category), null, null).get("subCategories"), List.class))
                .containsExactly("caps", "berets");

        call(delete("/inventory/remove-sub-category"), inventory, Map.of("category", category, "subCategory", "caps"), 200);
        assertThat(JSON.convertValue(json(get("/p/get-category/" + category), null, null).get("subCategories"), List.class))
                .containsExactly("berets");

        call(delete("/inventory/remove-category"), inventory, Map.of("title", category), 200);
        refused(get("/p/get-category/" + category), null, null);
        assertThat(json(get("/p/get-categories"), null, null).findValuesAsText("title")).doesNotContain(category);
        // Removing a category that is already gone is refused.
        refused(delete("/inventory/remove-category"), inventory, Map.of("title", category));
    }

    @Test
    void bannersAreAddedAndDeleted() throws Exception {
        String inventory = newInventoryUser();
        String banner = "Promo" + System.nanoTime();
        // validTill lies in the future, and the public banner list is then expected to include
        // this title.
        call(post("/inventory/add-banner"), inventory,
                Map.of("title", banner, "media", "p.png", "link", "/promo", "validTill", "2030-01-01T00:00:00"), 200);
        assertThat(json(get("/p/banner"), null, null).findValuesAsText("title")).contains(banner);
        // The delete path names the banner by its title.
        call(delete("/inventory/delete-banner/" + banner), inventory, null, 200);
        assertThat(json(get("/p/banner"), null, null).findValuesAsText("title")).doesNotContain(banner);
        refused(delete("/inventory/delete-banner/" + banner), inventory, null);
    }

    @Test
    void ordersAreListedAndMovedThroughShippingAndDelivery() throws Exception {
        String inventory = newInventoryUser();
        String customer = newUser(uniqueEmail("buyer"));
        // The product costs 100 with 5 in stock, and the order is for one unit.
        String orderId = placeOrder(customer, addProduct(inventory, "Sock" + System.nanoTime(), 100, 5), 1);

        // A page size far above the likely order count puts this order on the one page returned.
        JsonNode listed = json(get("/inventory/orders?size=100000"), inventory, null).get("content");
        // findParents yields every object holding an orderId, and the stream keeps only this
        // test's order.
        JsonNode mine = listed.findParents("orderId").stream().filter(o -> o.get("orderId").asText().equals(orderId)).findFirst().orElseThrow();
        assertThat(mine.get("orderStatus").asText()).isEqualTo("ORDERED");
        assertThat(mine.has("createdAt")).isTrue();
        JsonNode order = json(get("/inventory/order/" + orderId), inventory, null);
        // The inventory view embeds the buyer's profile, whose name is the one every newUser
        // account is given.
        assertThat(order.get("user").get("name").asText()).isEqualTo("Ann Lee");
        refused(get("/inventory/order/ORD-none"), inventory, null);
        // A fresh ORDERED order appears in the new list and not the processing list.
        assertThat(orderIds("/inventory/new-order", inventory)).contains(orderId);
        assertThat(orderIds("/inventory/processing-order", inventory)).doesNotContain(orderId);

        // Confirming moves the order from the new list to the processing list.
        call(patch("/inventory/update-order-status"), inventory, Map.of("orderId", orderId, "orderStatus", "CONFIRMED"), 200);
        assertThat(orderIds("/inventory/processing-order", inventory)).contains(orderId);
        assertThat(orderIds("/inventory/new-order", inventory)).doesNotContain(orderId);

        // Marking shipped moves the order from processing to completed, and the tracking fields
        // become visible through the customer's order endpoint.
        call(patch("/inventory/mark-order-shipped"), inventory, Map.of("orderId", orderId, "trackingId", "TRK1",
                "trackingURL", "https://track/TRK1", "courierService", "Post", "receiverName", "Ann",
                "receiverPhone", "9000000000", "packageWeight", 1.5), 200);
        assertThat(orderIds("/inventory/completed-order", inventory)).contains(orderId);
        assertThat(orderIds("/inventory/processing-order", inventory)).doesNotContain(orderId);
        JsonNode seen = json(get("/user/order/" + orderId), customer, null);
        assertThat(seen.get("orderStatus").asText()).isEqualTo("SHIPPED");
        assertThat(seen.get("trackingId").asText()).isEqualTo("TRK1");
        assertThat(seen.get("trackingURL").asText()).isEqualTo("https://track/TRK1");

        // Without a token the delivered mark is refused, and the next line shows the status stayed
        // SHIPPED.
        refused(patch("/inventory/mark-order-delivered/" + orderId), null, null);
        assertThat(json(get("/inventory/order/" + orderId), inventory, null).get("orderStatus").asText()).isEqualTo("SHIPPED");
        call(patch("/inventory/mark-order-delivered/" + orderId), inventory, null, 200);
        assertThat(json(get("/inventory/order/" + orderId), inventory, null).get("orderStatus").asText()).isEqualTo("DELIVERED");
        // A DELIVERED order stays in the completed list, as the SHIPPED one was.
        assertThat(orderIds("/inventory/completed-order", inventory)).contains(orderId);
    }

    @Test
    void rejectedOrderIsCancelledAndTheCustomerToldWhy() throws Exception {
        String inventory = newInventoryUser();
        String email = uniqueEmail("rejected");
        String customer = newUser(email);
        String orderId = placeOrder(customer, addProduct(inventory, "Cap" + System.nanoTime(), 100, 5), 1);

        // Rejection is a PUT, unlike the PATCH used for the other status changes.
        call(put("/inventory/mark-order-rejected"), inventory, Map.of("orderId", orderId, "reason", "Out of stock"), 200);
        assertThat(json(get("/inventory/order/" + orderId), inventory, null).get("orderStatus").asText()).isEqualTo("REJECTED");
        assertThat(orderIds("/inventory/cancelled-order", inventory)).contains(orderId);
        assertThat(orderIds("/inventory/new-order", inventory)).doesNotContain(orderId);
        // This customer has only this order, so element 0 of the newest-first page is it. There
        // the reason sits inside rejectDetails.
        JsonNode mine = json(get("/user/new-myOrder"), customer, null).get("content").get(0);
        assertThat(mine.get("orderId").asText()).isEqualTo(orderId);
        assertThat(mine.get("rejectDetails").get("rejectionReason").asText()).isEqualTo("Out of stock");
        // The plain myOrder array carries rejectionReason at the top level of each order.
        assertThat(json(get("/user/myOrder"), customer, null).get(0).get("rejectionReason").asText()).isEqualTo("Out of stock");
        // The text lastMail returns for the customer's address must contain both the order id and
        // the reason.
        assertThat(lastMail(email)).contains(orderId, "Out of stock");
        refused(put("/inventory/mark-order-rejected"), inventory, Map.of("orderId", "ORD-none", "reason", "x"));
    }

    @Test
    void returnsAreListedUntilDecided() throws Exception {
        String inventory = newInventoryUser();
        String customer = newUser(uniqueEmail("returner"));
        String slug = addProduct(inventory, "Scarf" + System.nanoTime(), 100, 5);
        String orderId = placeOrder(customer, slug, 1);
        // The customer starts a return for the ordered slug before the inventory side reads the
        // list.
        call(post("/user/return"), customer, Map.of("orderId", orderId, "slugs", List.of(slug), "reason", "Too small", "message", "Swap"), 200);

        JsonNode returns = json(get("/inventory/returns"), inventory, null);
        JsonNode mine = returns.findParents("orderId").stream().filter(r -> r.get("orderId").asText().equals(orderId)).findFirst().orElseThrow();
        assertThat(mine.get("returnStatus").asText()).isEqualTo("INITIATED");
        assertThat(mine.get("reason").asText()).isEqualTo("Too small");

        // Accepting a return drops it from the inventory list, which keeps only undecided returns.
        // The customer still sees it with the new status.
        call(put("/inventory/returns"), inventory, Map.of("orderId", orderId, "returnStatus", "ACCEPTED"), 200);
        assertThat(orderIds("/inventory/returns", inventory)).doesNotContain(orderId);
        assertThat(json(get("/user/return/" + orderId), customer, null).get("returnStatus").asText()).isEqualTo("ACCEPTED");
        // Deciding a return for an unknown order id is refused.
        refused(put("/inventory/returns"), inventory, Map.of("orderId", "ORD-none", "returnStatus", "ACCEPTED"));
    }
}
