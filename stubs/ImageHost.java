// A stand-in for the Cloudinary image host's upload API, for local runs and tests.
// Stores uploaded files on local disk and serves them back. JDK only: run as `java stubs/ImageHost.java`.
// Env: IMAGE_STUB_PORT (default 9102), IMAGE_STUB_DIR (default a new temp directory).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Accepts multipart uploads and serves the stored bytes back from one local HTTP server, keeping
 * each file under its public id in the chosen directory. Unlike Cloudinary, an upload is accepted
 * once any api_key field is present: no signature, timestamp or upload preset is checked.
 */
public class ImageHost {
    private static final Pattern UPLOAD = Pattern.compile("^/v1_1/([\\w-]+)/(\\w+)/upload/?$");
    /**
     * Unlike Cloudinary delivery URLs, only a bare public id with an optional version and
     * extension matches. Paths with transformation segments get a 404, and the stored bytes are
     * always returned unchanged.
     */
    private static final Pattern FETCH = Pattern.compile("^/([\\w-]+)/(\\w+)/upload/(?:v\\d+/)?([A-Za-z0-9]+)(?:\\.\\w+)?$");
    private static final Pattern NAME = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final SecureRandom RANDOM = new SecureRandom();

    private static int port;
    private static Path dir;

    public static void main(String[] args) throws IOException {
        port = Integer.parseInt(System.getenv().getOrDefault("IMAGE_STUB_PORT", "9102"));
        String dirEnv = System.getenv("IMAGE_STUB_DIR");
        dir = dirEnv != null ? Files.createDirectories(Path.of(dirEnv)) : Files.createTempDirectory("image-stub");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ImageHost::handle);
        server.start();
        System.out.println("ImageHost stub listening on http://127.0.0.1:" + port + ", storing in " + dir);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher up = UPLOAD.matcher(path);
            Matcher get = FETCH.matcher(path);
            if ("POST".equals(ex.getRequestMethod()) && up.matches()) {
                upload(ex, up.group(1), up.group(2));
            } else if ("GET".equals(ex.getRequestMethod()) && get.matches()) {
                Path file = dir.resolve(get.group(3));
                if (Files.isRegularFile(file)) {
                    byte[] data = Files.readAllBytes(file);
                    String format = sniff(data);
                    send(ex, 200, format.equals("bin") ? "application/octet-stream" : "image/" + format, data);
                } else {
                    error(ex, 404, "Resource not found");
                }
            } else {
                error(ex, 404, "No such endpoint: " + ex.getRequestMethod() + " " + path);
            }
        } catch (RuntimeException e) {
            error(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void upload(HttpExchange ex, String cloud, String resourceType) throws IOException {
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!contentType.startsWith("multipart/form-data") || !b.find()) {
            error(ex, 400, "Expected multipart/form-data with a boundary");
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, byte[]> fields = new HashMap<>();
        String filename = null;
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
            int headStart = pos + delim.length + 2; // skip CRLF (or "--" at the end)
            int headEnd = indexOf(body, blank, headStart);
            int next = indexOf(body, delim, headStart);
            if (headEnd < 0 || next < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(head);
            Matcher fn = FILENAME.matcher(head);
            if (name.find()) {
                fields.put(name.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2)); // drop CRLF
                filename = name.group(1).equals("file") && fn.find() ? fn.group(1) : filename;
            }
            pos = next;
        }
        byte[] data = fields.get("file");
        if (!fields.containsKey("api_key")) {
            error(ex, 400, "Must supply api_key");
        } else if (data == null || data.length == 0) {
            error(ex, 400, "Missing required parameter - file");
        } else if (filename == null && new String(data, StandardCharsets.ISO_8859_1).matches("(?s)^(https?|ftp|s3|gs|data):.*")) {
            error(ex, 400, "This stub only accepts file bytes, not a URL or data URI");
        } else {
            String publicId = RANDOM.ints(20, 0, 36).mapToObj(i -> Integer.toString(i, 36)).collect(Collectors.joining());
            Instant now = Instant.now();
            filename = filename != null ? filename : "file";
            int dot = filename.lastIndexOf('.');
            String format = dot > 0 && dot < filename.length() - 1 ? filename.substring(dot + 1).toLowerCase() : sniff(data);
            Files.write(dir.resolve(publicId), data);
            // Both url and secure_url are this plain http address with no version segment, whereas
            // Cloudinary returns an https secure_url.
            String url = "http://localhost:" + port + "/" + cloud + "/" + resourceType + "/upload/" + publicId;
            String json = String.format("{\"public_id\":\"%s\",\"version\":%d,\"resource_type\":\"%s\",\"type\":\"upload\","
                    + "\"format\":\"%s\",\"bytes\":%d,\"created_at\":\"%s\",\"url\":\"%s\",\"secure_url\":\"%s\","
                    + "\"original_filename\":\"%s\"}", publicId, now.getEpochSecond(), resourceType,
                    escape(format), data.length, now, url, url,
                    escape(dot > 0 ? filename.substring(0, dot) : filename));
            send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The SDK names byte[] uploads just "file", so guess common image formats from magic bytes. */
    private static String sniff(byte[] d) {
        String head = new String(d, 0, Math.min(d.length, 12), StandardCharsets.ISO_8859_1);
        return head.startsWith("\u0089PNG") ? "png" : head.startsWith("\u00ff\u00d8\u00ff") ? "jpeg"
                : head.startsWith("GIF8") ? "gif" : head.startsWith("RIFF") && head.startsWith("WEBP", 8) ? "webp" : "bin";
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        for (int i = from; i <= hay.length - needle.length; i++) {
            if (Arrays.equals(hay, i, i + needle.length, needle, 0, needle.length)) {
                return i;
            }
        }
        return -1;
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replaceAll("[\\x00-\\x1f]", " ");
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        String json = "{\"error\":{\"message\":\"" + escape(message) + "\"}}";
        send(ex, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
