/*
 * Each handler answers from fixed data or from the account and session sets. A sign-in POST parses
 * the URL-encoded form and checks the password against accounts. On a match it stores a random
 * UUID as a session, sets it as the session-id cookie and redirects. The order history looks that
 * cookie up through signedIn and otherwise redirects to sign-in. Pages carry their JSON in script
 * elements whose ids match what SCRIPT's mbData reads. The order is dated one day before the page
 * is served, so only a lookback of more than one day keeps it. send and redirect log each answered
 * request as method and URI in requests.
 */
package amazonserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Test replacement for the web shop pages the SDK's AmazonManager reads in its web view (sign-in,
 * order history, order details, product, Prime Now orders) and for the remote scraping script it
 * injects into them (remotejs.php: first line the order count, then the script). Serves on the
 * loopback address; the SDK reaches it through the system property microblink.backend.url set to
 * {@link #baseUrl()}. One order (dates in seconds, as the manager reads them) with one product,
 * shown to a browser signed in to one of the {@link #accounts} (email to password) that the caller
 * creates; the order history sends a signed-out browser to sign-in.
 */
public final class AmazonServer implements AutoCloseable {

    public static final String ORDER_NUMBER = "111-0000001-0000001";
    public static final String PRODUCT = "{\"asin\":\"B000TEST01\",\"desc\":\"Coffee Beans 12oz\",\"price\":12.5,\"qty\":1}";

    /** The scraping script: reads the pages below and returns JSON strings the manager parses. */
    public static final String SCRIPT = String.join("\n",
            "function mbData(id) { var e = document.getElementById(id); return e ? JSON.parse(e.textContent) : null; }",
            "function doLogin(email, password) {",
            "  if (document.getElementById('auth-error')) { return JSON.stringify({success: false, error: 'invalid_password'}); }",
            "  document.getElementById('ap_email').value = email;",
            "  document.getElementById('ap_password').value = password;",
            "  document.getElementById('signIn').submit(); }",
            "function parseOrders20180608(start, days) {",
            "  var cutoff = Date.now() / 1000 - days * 86400;",
            "  var orders = (mbData('orders') || []).filter(function (o) { return o.dateUTC >= cutoff; });",
            "  return JSON.stringify({success: true, hasNext: false, orders: orders}); }",
            "function parseOrderDetails() {",
            "  var d = mbData('details') || {};",
            "  return JSON.stringify({success: true, total: d.total, dateUTC: d.dateUTC, shipments: d.shipments || []}); }",
            "function parseProduct() {",
            "  var p = mbData('product') || {};",
            "  return JSON.stringify({success: true, upc: p.upc, imgUrl: p.imgUrl, catNodes: p.catNodes || []}); }",
            "function primeNowParseOrders(start, days) { return JSON.stringify({success: true, hasNext: false, orders: []}); }",
            "function primeNowParseOrderDetails() { return JSON.stringify({success: true, shipments: []}); }");

    public final HttpServer server;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public final Map<String, String> accounts = Collections.synchronizedMap(new HashMap<String, String>());
    /** Session cookies handed out by successful sign-ins. */
    private final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());

    public AmazonServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/remotejs.php", exchange -> send(exchange, "text/javascript", "1\n" + SCRIPT));
        server.createContext("/ap/signin", this::signIn);
        server.createContext("/gp/your-account/order-history", exchange -> {
            if (!signedIn(exchange)) {
                redirect(exchange, "/ap/signin?openid.return_to=%2Fgp%2Fyour-account%2Forder-history");
                return;
            }
            long date = System.currentTimeMillis() / 1000 - 86400;
            String details = baseUrl() + "/gp/your-account/order-details?orderID=" + ORDER_NUMBER;
            send(exchange, "text/html", page("Your Orders", data("orders", "[{\"orderNum\":\"" + ORDER_NUMBER + "\",\"dateUTC\":" + date
                    + ",\"total\":12.5,\"detail_link\":\"" + details + "\",\"shipments\":[{\"status\":\"Delivered\",\"seeAllLink\":\""
                    + details + "\",\"products\":[" + PRODUCT + "]}]}]")));
        });
        server.createContext("/gp/your-account/order-details", exchange -> send(exchange, "text/html", page("Order Details",
                data("details", "{\"total\":12.5,\"dateUTC\":" + System.currentTimeMillis() / 1000
                        + ",\"shipments\":[{\"status\":\"Delivered\",\"products\":[" + PRODUCT + "]}]}"))));
        server.createContext("/gp/product/", exchange -> send(exchange, "text/html", page("Coffee Beans 12oz",
                data("product", "{\"upc\":\"012345678905\",\"imgUrl\":\"" + baseUrl() + "/images/coffee.jpg\",\"catNodes\":[\"Grocery\"]}"))));
        server.createContext("/yourOrders", exchange -> send(exchange, "text/html", page("Prime Now Orders", "")));
        server.start();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** GET shows the form; POST with the right credentials signs in and goes to the order history. */
    private void signIn(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(readAll(exchange), StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                form.put(java.net.URLDecoder.decode(pair[0], "UTF-8"), pair.length > 1 ? java.net.URLDecoder.decode(pair[1], "UTF-8") : "");
            }
            String password = accounts.get(form.get("email"));
            if (password != null && password.equals(form.get("password"))) {
                String session = UUID.randomUUID().toString();
                sessions.add(session);
                exchange.getResponseHeaders().add("Set-Cookie", "session-id=" + session + "; Path=/");
                redirect(exchange, "/gp/your-account/order-history");
            } else {
                redirect(exchange, "/ap/signin?openid.return_to=%2Fgp%2Fyour-account%2Forder-history&error=1");
            }
            return;
        }
        boolean failed = exchange.getRequestURI().toString().contains("error=1");
        send(exchange, "text/html", page("Sign-In", (failed ? "<div id=\"auth-error\">Your password is incorrect</div>" : "")
                + "<form id=\"signIn\" method=\"post\" action=\"/ap/signin\">"
                        + "<input id=\"ap_email\" name=\"email\" type=\"email\"/>"
                        + "<input id=\"ap_password\" name=\"password\" type=\"password\"/>"
                        + "<input type=\"submit\" value=\"Sign-In\"/></form>"));
    }

    private boolean signedIn(HttpExchange exchange) {
        for (String cookie : exchange.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
            for (String pair : cookie.split(";\\s*")) {
                if (pair.startsWith("session-id=") && sessions.contains(pair.substring("session-id=".length()))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static String data(String id, String json) {
        return "<script type=\"application/json\" id=\"" + id + "\">" + json + "</script>";
    }

    private void redirect(HttpExchange exchange, String location) throws IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        exchange.getResponseHeaders().add("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private void send(HttpExchange exchange, String type, String body) throws IOException {
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = exchange.getRequestBody().read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
