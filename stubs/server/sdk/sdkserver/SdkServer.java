/*
 * Runs an HTTP server on a free loopback port and answers each request by its exact path from
 * canned data: the maps the constructor fills, and a places CSV that is re-read on every place
 * lookup. Posted receipts, frame ids and the method and path of every request are appended to the
 * public lists so callers can inspect them afterwards. Call start() before reading url, and stop()
 * when finished. Any RuntimeException thrown while routing becomes a 500 JSON error. The CSV path
 * is relative, so the working directory must contain stubs/server/sdk/places.csv.
 */
package sdkserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test stand-in for the receipt SDK's servers and the public services it calls (licence,
 * receipts, duplicates, frames, e-receipts, promotions, product intelligence, logs, OCR, places,
 * Yelp, ABN lookup, Gmail API), reached through the system property microblink.backend.url,
 * which routes every SDK request here with its path kept. The licence is always refused.
 */
public final class SdkServer {

    public static final String PROPERTY = "microblink.backend.url";

    private static final Gson GSON = new Gson();

    private HttpServer server;

    /** Base address, e.g. "http://127.0.0.1:PORT/"; set by start(). */
    public String url;

    /** Receipts posted to api/receipts and api/e_receipts, as their form fields. */
    public final List<Map<String, String>> receipts = new CopyOnWriteArrayList<>();

    /** Frames posted to api/receipt_images, by blink receipt id. */
    public final List<String> frames = new CopyOnWriteArrayList<>();

    /** Every request seen, as "METHOD path". */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /** Promotion rules: slug -> {merchant name, minimum total, product text}. */
    public final Map<String, String[]> promotions = new LinkedHashMap<>();

    /** Product catalog: text found in the receipt description -> {upc, brand, category, name}. */
    public final Map<String, String[]> catalog = new LinkedHashMap<>();

    /** Mailbox: message id -> {from, date, html}. */
    public final Map<String, String[]> mailbox = new LinkedHashMap<>();

    /** Messages per page of the list, as the Gmail API's maxResults. */
    public int pageSize = 100;

    /** Listed messages deleted before they are fetched: their get answers 404. */
    public final List<String> deleted = new CopyOnWriteArrayList<>();

    public SdkServer() {
        promotions.put("coffee-10", new String[]{"Harbor Coffee", "5.00", "coffee"});
        promotions.put("hardware-50", new String[]{"Valley Hardware", "50.00", ""});
        catalog.put("coffee", new String[]{"012345678905", "Harbor", "Beverages", "Harbor Coffee Beans 12oz"});
        catalog.put("milk", new String[]{"036000291452", "Dairy Farm", "Dairy", "Whole Milk 1gal"});
        mailbox.put("m1", new String[]{"orders@grocery.example", "Mon, 7 Dec 2026 10:15:00 +0000",
                "<p>Order 1001</p><li>Whole Milk - 3.49</li><li>Coffee Beans - 8.99</li><p>Total: 12.48</p>"});
        mailbox.put("m2", new String[]{"receipts@hardware.example", "Tue, 8 Dec 2026 16:40:00 +0000",
                "<p>Order 2002</p><li>Hammer - 19.99</li><p>Total: 19.99</p>"});
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        requests.add(method + " " + path);
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        byte[] body = read(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> form = type.startsWith("application/x-www-form-urlencoded")
                ? form(new String(body, StandardCharsets.UTF_8)) : new HashMap<>();
        try {
            route(exchange, method, path, query, form, body, type);
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"error\":\"" + e + "\"}");
        }
    }

    private void route(HttpExchange ex, String method, String path, Map<String, String> query,
                       Map<String, String> form, byte[] body, String type) throws IOException {
        if (path.equals("/api/licenses")) {
            send(ex, 403, "{\"message\":\"license refused\"}");
        } else if (path.equals("/api/merchants/merchant-names-all.alp")) {
            send(ex, 404, "");
        } else if (path.equals("/api/receipts") || path.equals("/api/e_receipts")) {
            receipts.add(form);
            send(ex, 200, "{\"status\":\"ok\"}");
        } else if (path.equals("/api/receipts/duplicate_search_v2")) {
            send(ex, 200, GSON.toJson(duplicates(form)));
        } else if (path.equals("/api/receipt_images")) {
            frames.add(multipartField(body, type, "receipt_images[blink_receipt_id]"));
            send(ex, 200, "{\"status\":\"ok\"}");
        } else if (path.startsWith("/api/debugs/")) {
            send(ex, 200, "{\"status\":\"ok\"}");
        } else if (path.equals("/api/v2/promotions/validate_receipt")) {
            send(ex, 200, GSON.toJson(validate(form)));
        } else if (path.equals("/api/v2/promotions/search_by_audience_user")) {
            Map<String, Object> answer = new HashMap<>();
            List<Object> targeted = new ArrayList<>();
            for (String slug : promotions.keySet()) {
                targeted.add(promo(slug));
            }
            answer.put("targeted", query.get("user_id") != null ? targeted : new ArrayList<>());
            answer.put("untargeted", query.get("user_id") != null ? new ArrayList<>() : targeted);
            send(ex, 200, GSON.toJson(answer));
        } else if (path.equals("/api/products/product_intelligence_lookup")) {
            send(ex, 200, GSON.toJson(products(form)));
        } else if (path.equals("/api/emails/supported_emails")) {
            List<Object> senders = new ArrayList<>();
            senders.add(map("email", "orders@grocery.example", "merchant_name", "Corner Grocery"));
            senders.add(map("email", "receipts@hardware.example", "merchant_name", "Valley Hardware"));
            send(ex, 200, GSON.toJson(senders));
        } else if (path.equals("/api/emails/scrape_e_receipt")) {
            send(ex, 200, GSON.toJson(scrape(form)));
        } else if (path.equals("/parse_receipt.php")) {
            send(ex, 200, "{}");
        } else if (path.startsWith("/maps/api/place/")) {
            // The key parameter is never checked here, whereas the Places API answers
            // REQUEST_DENIED without one. A request with no query or placeid lists every place
            // from the CSV.
            send(ex, 200, GSON.toJson(places(path, query)));
        } else if (path.equals("/v3/businesses/search/phone")) {
            List<Object> businesses = new ArrayList<>();
            // A missing phone parameter lists every place, and no Authorization header is checked.
            // Yelp's search by phone rejects both.
            for (String[] p : findPlaces(query.get("phone"))) {
                businesses.add(map("id", p[0], "name", p[1], "phone", p[2]));
            }
            send(ex, 200, GSON.toJson(map("businesses", businesses, "total", businesses.size())));
        } else if (path.equals("/json/AbnDetails.aspx")) {
            send(ex, 200, "callback(" + GSON.toJson(map("Abn", query.get("abn"), "EntityName", "ABN " + query.get("abn"),
                    "Message", query.get("guid") == null ? "guid required" : "")) + ")");
        } else if (path.equals("/api/stores/lookup")) {
            List<Object> stores = new ArrayList<>();
            String key = query.containsKey("phone_number") ? query.get("phone_number") : query.get("store_number");
            for (String[] p : findPlaces(key)) {
                stores.add(map("id", p[0], "banner_id", query.get("banner_id"), "store_name", p[1], "merchant_name", p[1],
                        "store_phone_number", p[2], "store_address", p[3], "store_city", p[4], "store_state", p[5], "store_zip_code", p[6]));
            }
            send(ex, 200, GSON.toJson(map("data", java.util.Collections.singletonList(map("stores", stores)))));
        } else if (path.startsWith("/gmail/v1/users/me/messages")) {
            gmail(ex, path, query);
        } else {
            send(ex, 404, "{}");
        }
    }

    /**
     * A receipt is a duplicate of a stored one (posted or searched before) with the same total,
     * purchase date and merchant or phone; every searched receipt is then stored.
     */
    private Map<String, Object> duplicates(Map<String, String> form) {
        List<Object> results = new ArrayList<>();
        for (Map<String, String> stored : receipts) {
            boolean sameStore = eq(field(stored, "merchant_name"), form.get("merchant_name"))
                    || eq(field(stored, "phone_number"), form.get("phone_number"));
            if (eq(field(stored, "total"), form.get("total")) && eq(field(stored, "purchased_date"), form.get("purchased_date")) && sameStore) {
                results.add(map("id", String.valueOf(results.size() + 1), "blink_receipt_id", field(stored, "blink_receipt_id"), "duplicate", true));
            }
        }
        receipts.add(form);
        return map("duplicate", !results.isEmpty(), "results", results);
    }

    private static String field(Map<String, String> form, String name) {
        return form.containsKey(name) ? form.get(name) : form.get("receipt[" + name + "]");
    }

    /** A promotion qualifies when the merchant matches, the total reaches its minimum and a product matches. */
    private Map<String, Object> validate(Map<String, String> form) {
        List<Object> qualified = new ArrayList<>();
        List<Object> unqualified = new ArrayList<>();
        String slugs = form.getOrDefault("promotion_slugs[]", "");
        for (String slug : slugs.isEmpty() ? new String[0] : slugs.split(",")) {
            String[] rule = promotions.get(slug);
            List<Integer> indices = new ArrayList<>();
            boolean ok = rule != null && rule[0].equalsIgnoreCase(form.getOrDefault("merchant_name", ""))
                    && number(form.get("total")) >= Double.parseDouble(rule[1]);
            if (ok) {
                for (int p = 0; form.containsKey("products[" + p + "][rsd]"); p++) {
                    if (form.get("products[" + p + "][rsd]").toLowerCase(Locale.US).contains(rule[2])) {
                        indices.add(p);
                    }
                }
                ok = !indices.isEmpty();
            }
            Map<String, Object> entry = map("promotion", promo(slug), "qualified_product_indices", indices);
            (ok ? qualified : unqualified).add(entry);
        }
        return map("qualified", qualified, "unqualified", unqualified);
    }

    private Map<String, Object> promo(String slug) {
        return map("slug", slug, "promotion_name", slug, "reward_value", 1, "reward_currency", "points", "id", slug.hashCode());
    }

    /** Each requested product whose description contains a catalog word is answered with that product. */
    private Map<String, Object> products(Map<String, String> form) {
        List<Object> products = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            String rsd = form.get("products[" + i + "][rsd]");
            if (rsd == null) {
                continue;
            }
            for (Map.Entry<String, String[]> item : catalog.entrySet()) {
                if (rsd.toLowerCase(Locale.US).contains(item.getKey())) {
                    String[] v = item.getValue();
                    products.add(map("product_index", String.valueOf(i), "product",
                            map("upc", v[0], "brand", v[1], "category", v[2], "product_name", v[3], "probability", 0.9)));
                }
            }
        }
        return map("products", products);
    }

    /** Each posted e-mail becomes an e-receipt: merchant from the sender, lines "name - price", "Total: x". */
    private List<Object> scrape(Map<String, String> form) {
        List<Object> inboxes = new ArrayList<>();
        for (int i = 0; form.containsKey("ereceipt[" + i + "][sender]") || i < 1; i++) {
            String html = form.get("ereceipt[" + i + "][html_body]");
            if (html == null) {
                break;
            }
            List<Object> items = new ArrayList<>();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("<li>(.*?) - ([0-9.]+)</li>").matcher(html);
            while (m.find()) {
                items.add(map("product_name", m.group(1), "e_receipt_short_description", m.group(1),
                        "total_price", Double.parseDouble(m.group(2)), "quantity", 1));
            }
            java.util.regex.Matcher total = java.util.regex.Pattern.compile("Total: ([0-9.]+)").matcher(html);
            String sender = form.get("ereceipt[" + i + "][sender]");
            inboxes.add(map("index", i, "blink_receipt_id", form.get("ereceipt[" + i + "][blink_receipt_id]"),
                    "merchant_name", sender != null && sender.contains("hardware") ? "Valley Hardware" : "Corner Grocery",
                    "total", total.find() ? Double.parseDouble(total.group(1)) : 0, "products", items,
                    "email_date", form.get("ereceipt[" + i + "][email_date]"), "authenticated", true));
        }
        return inboxes;
    }

    private Map<String, Object> places(String path, Map<String, String> query) {
        List<Object> results = new ArrayList<>();
        String needle = path.endsWith("details/json") ? query.get("placeid") : query.get("query");
        for (String[] p : findPlaces(needle)) {
            results.add(map("place_id", p[0], "name", p[1], "formatted_phone_number", p[2],
                    "formatted_address", p[3] + ", " + p[4] + ", " + p[5] + " " + p[6],
                    "geometry", map("location", map("lat", Double.parseDouble(p[7]), "lng", Double.parseDouble(p[8])))));
        }
        if (path.endsWith("details/json")) {
            return map("result", results.isEmpty() ? null : results.get(0), "status", results.isEmpty() ? "NOT_FOUND" : "OK");
        }
        return map("results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    /** Places whose id, name, phone digits or address appear in the text (or all, nearby). */
    private List<String[]> findPlaces(String text) {
        List<String[]> found = new ArrayList<>();
        try {
            List<String> lines = Files.readAllLines(Paths.get("stubs/server/sdk/places.csv"), StandardCharsets.UTF_8);
            for (String line : lines.subList(1, lines.size())) {
                String[] p = line.split(",");
                String digits = p[2].replaceAll("[^0-9]", "");
                String t = text == null ? "" : text.toLowerCase(Locale.US);
                String tDigits = t.replaceAll("[^0-9]", "");
                if (text == null || t.contains(p[0]) || t.contains(p[1].toLowerCase(Locale.US))
                        || (!tDigits.isEmpty() && digits.endsWith(tDigits.length() > 10 ? tDigits.substring(tDigits.length() - 10) : tDigits))
                        || t.contains(p[3].toLowerCase(Locale.US))) {
                    found.add(p);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    /** The Gmail API's users.messages list (in pages) and get (full and raw). */
    private void gmail(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        String rest = path.substring("/gmail/v1/users/me/messages".length());
        if (rest.isEmpty() || rest.equals("/")) {
            // Only a q that contains "from:" followed by a sender's exact address matches a
            // message. Every other Gmail search term is ignored, so anything else in q neither
            // narrows nor widens the list.
            String q = query.getOrDefault("q", "");
            List<Object> messages = new ArrayList<>();
            for (Map.Entry<String, String[]> m : mailbox.entrySet()) {
                if (q.contains("from:" + m.getValue()[0])) {
                    messages.add(map("id", m.getKey(), "threadId", m.getKey()));
                }
            }
            // pageToken is read as a plain start index, and the next token is the index where the
            // page ended, whereas Gmail's tokens are opaque. The page size comes from the pageSize
            // field, and a maxResults query parameter is ignored, unlike Gmail, which honours it.
            // For example, with pageSize 1 and both messages matching, the first page returns m1
            // with nextPageToken "1", and token "1" returns m2 with no further token.
            int from = Integer.parseInt(query.getOrDefault("pageToken", "0"));
            int to = Math.min(from + pageSize, messages.size());
            Map<String, Object> page = map("messages", messages.subList(from, to), "resultSizeEstimate", messages.size());
            if (to < messages.size()) page.put("nextPageToken", String.valueOf(to));
            send(ex, 200, GSON.toJson(page));
            return;
        }
        String[] message = mailbox.get(rest.substring(1));
        if (message == null || deleted.contains(rest.substring(1))) {
            send(ex, 404, "{}");
            return;
        }
        Base64.Encoder b64 = Base64.getUrlEncoder();
        // Any format other than raw, including metadata or minimal, gets the same payload with the
        // From and Date headers and the whole HTML body. The real API trims the payload for those
        // formats.
        if ("raw".equals(query.get("format"))) {
            String eml = "From: " + message[0] + "\r\nDate: " + message[1] + "\r\nContent-Type: text/html\r\n\r\n" + message[2];
            send(ex, 200, GSON.toJson(map("id", rest.substring(1), "raw", b64.encodeToString(eml.getBytes(StandardCharsets.UTF_8)))));
        } else {
            List<Object> headers = new ArrayList<>();
            headers.add(map("name", "From", "value", message[0]));
            headers.add(map("name", "Date", "value", message[1]));
            send(ex, 200, GSON.toJson(map("id", rest.substring(1), "payload", map("mimeType", "text/html", "headers", headers,
                    "body", map("data", b64.encodeToString(message[2].getBytes(StandardCharsets.UTF_8)))))));
        }
    }

    private static boolean eq(String a, String b) {
        return a != null && !a.isEmpty() && a.equals(b);
    }

    private static double number(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String multipartField(byte[] body, String type, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf("name=\"" + name + "\"");
        if (at < 0) {
            return "";
        }
        int start = text.indexOf("\r\n\r\n", at) + 4;
        return text.substring(start, text.indexOf("\r\n", start));
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.merge(key, value, (a, b) -> key.endsWith("[]") ? a + "," + b : b);
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        if ("HEAD".equals(ex.getRequestMethod()) || bytes.length == 0) {
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }
}
