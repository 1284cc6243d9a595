// Stand-in for the payment gateway's orders API, for local runs and tests only:
// it creates orders and shows them by id, it never declares anything paid.
// Run: java stubs/PaymentGateway.java  (env: PAYMENT_STUB_PORT, PAYMENT_KEY_ID, PAYMENT_KEY_SECRET)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Creates orders and shows them by id from one local HTTP server. It checks HTTP Basic credentials
 * against the configured key pair and keeps orders only in memory, so they are lost on restart.
 */
public class PaymentGateway {
    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> ORDERS = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("payment.stub.port",
                System.getenv().getOrDefault("PAYMENT_STUB_PORT", "9101")));
        String keyId = System.getenv().getOrDefault("PAYMENT_KEY_ID", "rzp_test_local");
        String keySecret = System.getenv().getOrDefault("PAYMENT_KEY_SECRET", "test_secret");
        String expectedAuth = "Basic " + Base64.getEncoder()
                .encodeToString((keyId + ":" + keySecret).getBytes(StandardCharsets.UTF_8));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                String path = exchange.getRequestURI().getPath();
                boolean create = "POST".equals(exchange.getRequestMethod()) && "/orders".equals(path);
                boolean show = "GET".equals(exchange.getRequestMethod()) && path.startsWith("/orders/");
                if (!create && !show) {
                    send(exchange, 404, error("NOT_FOUND", "The requested URL was not found on the server."));
                    return;
                }
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                if (auth == null || !MessageDigest.isEqual(auth.getBytes(StandardCharsets.UTF_8),
                        expectedAuth.getBytes(StandardCharsets.UTF_8))) {
                    send(exchange, 401, error("BAD_REQUEST_ERROR", "Authentication failed"));
                    return;
                }
                if (show) {
                    String order = ORDERS.get(path.substring("/orders/".length()));
                    send(exchange, order == null ? 400 : 200,
                            order == null ? error("BAD_REQUEST_ERROR", "The id provided does not exist") : order);
                    return;
                }
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Matcher amount = Pattern.compile("\"amount\"\\s*:\\s*(\\d+)\\s*[,}]").matcher(body);
                if (!amount.find()) {
                    send(exchange, 400, error("BAD_REQUEST_ERROR", "The amount must be an integer."));
                    return;
                }
                long value = Long.parseLong(amount.group(1));
                String id = "order_" + randomId(14);
                // Unlike the gateway, which requires a currency, only amount is needed here: a
                // missing currency or receipt is stored as null. The order's status stays created
                // with amount_paid 0, because nothing here ever changes a stored order.
                String order = "{\"id\":\"" + id + "\",\"entity\":\"order\""
                        + ",\"amount\":" + value + ",\"amount_paid\":0,\"amount_due\":" + value
                        + ",\"currency\":" + quoted(field(body, "currency"))
                        + ",\"receipt\":" + quoted(field(body, "receipt"))
                        + ",\"status\":\"created\",\"attempts\":0"
                        + ",\"created_at\":" + System.currentTimeMillis() / 1000 + "}";
                ORDERS.put(id, order);
                send(exchange, 200, order);
            }
        });
        server.start();
        System.out.println("Payment gateway stub listening on http://127.0.0.1:" + port + "/orders");
    }

    private static String field(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"\\\\]*)\"").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    private static String quoted(String value) {
        return value == null ? "null" : "\"" + value + "\"";
    }

    private static String error(String code, String description) {
        return "{\"error\":{\"code\":\"" + code + "\",\"description\":\"" + description + "\"}}";
    }

    private static String randomId(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
