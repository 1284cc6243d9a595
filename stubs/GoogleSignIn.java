// A stand-in for the Google sign-in service (OAuth2 authorization, token, userinfo and tokeninfo
// endpoints) for local runs and tests. It trusts whatever e-mail the tester types or passes as
// login_hint / email: it is not a real identity provider and checks no passwords or client secrets.
// Run: java stubs/GoogleSignIn.java   (port from GOOGLE_STUB_PORT, default 9103)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the authorization page, token exchange, userinfo and tokeninfo from one local HTTP
 * server, with codes and tokens held only in memory, so all are lost on restart. Unlike Google,
 * the redirect_uri is used as given and never compared with a registered one. Issued access tokens
 * also never expire here, even though every response reports expires_in 3599.
 */
public class GoogleSignIn {

    record User(String email, String name) { }

    static final SecureRandom RANDOM = new SecureRandom();
    static final Map<String, User> CODES = new ConcurrentHashMap<>();
    static final Map<String, User> TOKENS = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getenv().getOrDefault("GOOGLE_STUB_PORT", "9103"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/o/oauth2/auth", GoogleSignIn::authorize);
        server.createContext("/token", GoogleSignIn::token);
        server.createContext("/userinfo", exchange -> {
            String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            User user = auth.startsWith("Bearer ") ? TOKENS.get(auth.substring(7).trim()) : null;
            if (user == null) {
                send(exchange, 401, "{\"error\":\"invalid_token\"}");
                return;
            }
            send(exchange, 200, "{\"sub\":" + json(sub(user)) + ",\"email\":" + json(user.email())
                    + ",\"email_verified\":true,\"name\":" + json(user.name())
                    + ",\"given_name\":" + json(user.name().split(" ")[0]) + "}");
        });
        server.createContext("/tokeninfo", exchange -> {
            User user = TOKENS.get(parse(exchange.getRequestURI().getRawQuery()).getOrDefault("access_token", ""));
            if (user == null) {
                send(exchange, 400, "{\"error\":\"invalid_token\"}");
                return;
            }
            send(exchange, 200, "{\"email\":" + json(user.email()) + ",\"name\":" + json(user.name())
                    + ",\"verified_email\":true,\"expires_in\":3599,\"user_id\":" + json(sub(user)) + "}");
        });
        server.start();
        System.out.println("Google sign-in stand-in listening on http://localhost:" + port);
    }

    static void authorize(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        String email = params.getOrDefault("email", params.getOrDefault("login_hint", "")).trim();
        if (email.isEmpty()) {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><body><h1>Sign in (local stand-in)</h1>"
                    + "<form method=\"get\" action=\"/o/oauth2/auth\">");
            params.forEach((key, value) -> {
                if (!key.equals("email") && !key.equals("name")) {
                    html.append("<input type=\"hidden\" name=\"").append(html(key))
                            .append("\" value=\"").append(html(value)).append("\">");
                }
            });
            html.append("<p>E-mail <input type=\"text\" name=\"email\"></p><p>Name <input type=\"text\" name=\"name\"></p>"
                    + "<button type=\"submit\">Sign in</button></form></body></html>");
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            respond(exchange, 200, html.toString());
            return;
        }
        String name = params.getOrDefault("name", "").trim();
        String code = random(24);
        CODES.put(code, new User(email, name.isEmpty() ? email.split("@")[0] : name));
        String redirect = params.getOrDefault("redirect_uri", "");
        exchange.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?")
                + "code=" + URLEncoder.encode(code, StandardCharsets.UTF_8)
                + "&state=" + URLEncoder.encode(params.getOrDefault("state", ""), StandardCharsets.UTF_8));
        respond(exchange, 302, "");
    }

    static void token(HttpExchange exchange) throws IOException {
        // Client auth (HTTP Basic or client_id/client_secret fields) is accepted as is, never checked.
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        User user = CODES.remove(form.getOrDefault("code", ""));
        if (user == null) {
            send(exchange, 400, "{\"error\":\"invalid_grant\"}");
            return;
        }
        String token = random(40);
        TOKENS.put(token, user);
        send(exchange, 200, "{\"access_token\":" + json(token)
                + ",\"token_type\":\"Bearer\",\"expires_in\":3599,\"scope\":\"email profile\"}");
    }

    /**
     * Unlike Google, whose sub is a fixed account id that does not change with the address, this
     * one is a hash of the lowercased e-mail. A different address therefore gives a different sub,
     * and two addresses can share one.
     */
    static String sub(User user) {
        return Integer.toUnsignedString(user.email().toLowerCase().hashCode());
    }

    static String random(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        return RANDOM.ints(length, 0, chars.length()).map(chars::charAt)
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
    }

    static Map<String, String> parse(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static String html(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String json(String value) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c
                    : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        respond(exchange, status, json);
    }

    static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
