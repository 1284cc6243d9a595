/*
 * Checks the public catalogue routes: product lookup by slug, paging, search, the price filter,
 * categories, sorting, banners, reviews and the API docs. Each test adds its own data through an
 * inventory user and names it with System.nanoTime, so it can pick its products out of a shared
 * catalogue.
 */
package com.lannetec.Eve_Grame;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

class CatalogueTest extends ApiTest {

    private static List<String> slugs(JsonNode products) {
        // Paged replies hold the items under content, while plain replies are the array itself.
        // findValuesAsText collects every slug field found inside them.
        return (products.has("content") ? products.get("content") : products).findValuesAsText("slug");
    }

    @Test
    void productsAreFoundBySlugPageSearchPriceAndCategory() throws Exception {
        String inventory = newInventoryUser();
        String title = "Trail" + System.nanoTime();
        // The price lies between 100000 and 199999, for example 134567 for a time ending in 34567,
        // so a filter with minimum equal to maximum should find only this product.
        double price = 100000 + System.nanoTime() % 100000;
        String slug = addProduct(inventory, title, price, 4);

        assertThat(json(get("/p/" + slug), null, null).get("title").asText()).isEqualTo(title);
        refused(get("/p/no-such-slug"), null, null);
        // A page size of 1 returns one product, and 100000 is large enough to include the new one.
        assertThat(slugs(json(get("/p/products?size=1"), null, null))).hasSize(1);
        assertThat(slugs(json(get("/p/products?size=100000"), null, null))).contains(slug);
        // The keyword is the lowercased title, so search must match regardless of case.
        assertThat(slugs(json(get("/p/search?keyword=" + title.toLowerCase()), null, null))).containsExactly(slug);
        assertThat(slugs(json(get("/p/filter?minPrice=" + price + "&maxPrice=" + price), null, null))).containsExactly(slug);
        // A minimum above the maximum matches nothing.
        assertThat(slugs(json(get("/p/filter?minPrice=" + (price + 1) + "&maxPrice=" + price), null, null))).isEmpty();
        assertThat(slugs(json(get("/p/products/shoes"), null, null))).contains(slug);
        assertThat(slugs(json(get("/p/products/shoes/running"), null, null))).contains(slug);
        assertThat(slugs(json(get("/p/products/shoes/walking"), null, null))).doesNotContain(slug);
    }

    @Test
    void sortOrdersByPriceBothWays() throws Exception {
        String inventory = newInventoryUser();
        // Prices 1 and 999999 make sure both ends of the range appear in the sorted lists.
        addProduct(inventory, "Cheap" + System.nanoTime(), 1, 1);
        addProduct(inventory, "Dear" + System.nanoTime(), 999999, 1);
        List<Double> ascending = json(get("/p/sort?order=asc&size=100000"), null, null).get("content").findValues("price")
                .stream().map(JsonNode::asDouble).toList();
        List<Double> descending = json(get("/p/sort?order=desc&size=100000"), null, null).get("content").findValues("price")
                .stream().map(JsonNode::asDouble).toList();
        // isSorted checks ascending order, and the descending list is checked with a reversed
        // comparator.
        assertThat(ascending).isSorted().contains(1.0);
        assertThat(descending).isSortedAccordingTo((a, b) -> Double.compare(b, a)).contains(999999.0);
    }

    @Test
    void categoriesBannersAndReviewsArePublic() throws Exception {
        String inventory = newInventoryUser();
        String category = "bags" + System.nanoTime();
        call(post("/inventory/add-category"), inventory, Map.of("title", category, "subCategories", List.of("totes")), 200);
        assertThat(json(get("/p/get-category/" + category), null, null).get("subCategories").get(0).asText()).isEqualTo("totes");
        assertThat(json(get("/p/get-categories"), null, null).findValuesAsText("title")).contains(category);

        String banner = "Sale" + System.nanoTime();
        call(post("/inventory/add-banner"), inventory,
                Map.of("title", banner, "media", "b.png", "link", "/sale", "validTill", "2030-01-01T00:00:00"), 200);
        call(post("/inventory/add-banner"), inventory,
                Map.of("title", "Old" + banner, "media", "b.png", "link", "/old", "validTill", "2020-01-01T00:00:00"), 200);
        // Only the banner whose validTill lies ahead is listed; the expired one is left out.
        assertThat(json(get("/p/banner"), null, null).findValuesAsText("title")).contains(banner).doesNotContain("Old" + banner);

        String slug = addProduct(inventory, "Reviewed" + System.nanoTime(), 500, 3);
        // The review is posted with the inventory user's token. That user was made by newUser as
        // Ann Lee, which is why that author is expected.
        call(post("/user/review"), inventory, Map.of("slug", slug, "review", "Comfortable", "rating", 5), 200);
        JsonNode reviews = json(get("/p/reviews/" + slug), null, null);
        assertThat(reviews.findValuesAsText("review")).containsExactly("Comfortable");
        assertThat(reviews.get(0).get("author").asText()).isEqualTo("Ann Lee");
    }

    @Test
    void apiDocsAnswer() throws Exception {
        // The OpenAPI document is served without a token and lists the product route.
        assertThat(json(get("/v3/api-docs"), null, null).get("paths").has("/p/products")).isTrue();
    }
}
