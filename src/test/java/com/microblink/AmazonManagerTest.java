package com.microblink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.microblink.core.Product;
import com.microblink.core.ScanResults;
import com.microblink.internal.services.amazon.AmazonPreferencesImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import amazonserver.AmazonServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmazonManagerTest extends SdkTestSupport {

    private static final String EMAIL = "shopper@example.com";
    private static final String PASSWORD = "secret";

    private AmazonServer shop;
    /** The browser's session cookie and the address of the page it shows. */
    private String cookie;
    private String shown;

    @Before
    public void startShop() throws Exception {
        shop = new AmazonServer();
        System.setProperty(AmazonWebViewCompat.BACKEND_URL_PROPERTY, shop.baseUrl());
    }

    @After
    public void stopShop() {
        AmazonManager.instance = null;
        shop.close();
    }

    /**
     * Robolectric's WebView has no browser engine: the test plays it. It takes the page the manager
     * asked the view to load, fetches it from the shop as a browser does (following redirects,
     * keeping the session cookie) and tells the manager's client the page it ended on has finished.
     */
    private String load(WebView web) throws Exception {
        ShadowWebView shadow = shadowOf(web);
        // the manager may first fetch the script again (its copy on disk can arrive after the remote one)
        assertTrue(eventually(() -> shadow.getLastLoadedUrl() != null));
        String url = shadow.getLastLoadedUrl();
        ReflectionHelpers.setField(shadow, "lastUrl", null); // each load is taken once
        return open(web, url, null);
    }

    private String open(WebView web, String url, String form) throws Exception {
        HttpURLConnection connection;
        while (true) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            if (form != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
                form = null;
            }
            if (connection.getHeaderField("Set-Cookie") != null) {
                cookie = connection.getHeaderField("Set-Cookie").split(";")[0];
            }
            if (connection.getResponseCode() != 302) {
                break;
            }
            url = new URL(new URL(url), connection.getHeaderField("Location")).toString();
        }
        String page = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        shown = url;
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return page;
    }

    /** Runs the sign-in the manager called on the page, as the shop's script does: a refusal shown ends it, else the form is sent. */
    private void signIn(WebView web, String page) throws Exception {
        ShadowWebView shadow = shadowOf(web);
        Matcher login = Pattern.compile("doLogin\\('(.*)','(.*)'\\);$").matcher(shadow.getLastEvaluatedJavascript());
        assertTrue(shadow.getLastEvaluatedJavascript(), login.find());
        if (page.contains("id=\"auth-error\"")) {
            shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(new Gson().toJson("{\"success\":false,\"error\":\"invalid_password\"}"));
            return;
        }
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        Matcher action = Pattern.compile("<form id=\"signIn\" method=\"post\" action=\"(.*?)\"").matcher(page);
        assertTrue(action.find());
        String next = open(web, new URL(new URL(shown), action.group(1)).toString(),
                "email=" + URLEncoder.encode(login.group(1), "UTF-8") + "&password=" + URLEncoder.encode(login.group(2), "UTF-8"));
        if (next.contains("id=\"signIn\"")) {
            signIn(web, next);
        }
    }

    /** Answers the script the manager ran on the page from the data that page holds, as the shop's script does. */
    private static void answer(WebView web, String page, Function<String, String> answer) {
        Matcher data = Pattern.compile("<script type=\"application/json\" id=\"\\w+\">(.*?)</script>").matcher(page);
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(new Gson().toJson(answer.apply(data.find() ? data.group(1) : null)));
    }

    @Test
    public void j9AmazonManagerVerifiesTheAccountAndReturnsItsOrders() throws Exception {
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        List<ScanResults> results = Collections.synchronizedList(new ArrayList<>());
        AmazonCallback callback = new AmazonCallback() {
            @Override public void onComplete(ScanResults order, int remaining) { results.add(order); events.add("order " + remaining); }
            @Override public void onAccountVerified() { events.add("verified"); }
            @Override public void onException(AmazonException exception) { events.add(String.valueOf(exception)); }
            @Override public void onException(AmazonException exception, String name) { events.add(exception + " " + name); }
        };
        shop.accounts.put(EMAIL, PASSWORD);
        AmazonManager manager = AmazonManager.getInstance(RuntimeEnvironment.getApplication())
                .credentials(new AmazonCredentials(EMAIL, "wrong-" + PASSWORD));
        WebView web = manager.webViewCompat.view();
        // the scraping script comes from the shop, then the order history opens: signed out, the shop
        // sends it to sign-in, where the manager signs in with its credentials
        manager.verifyAccount(callback);
        signIn(web, load(web));
        assertEquals(Collections.singletonList("INVALID_PASSWORD invalid_password"), events);
        assertTrue(shop.requests.stream().anyMatch(r -> r.startsWith("GET /remotejs.php")));

        events.clear();
        manager.credentials(new AmazonCredentials(EMAIL, PASSWORD)).verifyAccount(callback);
        signIn(web, load(web));
        // signed in, the shop goes on to the order history, which verifies the account
        assertEquals(Collections.singletonList("verified"), events);
        assertEquals(shop.baseUrl() + AmazonWebViewCompat.ORDERS_PATH, shown);

        manager.orders(callback);
        answer(web, load(web), data -> "{\"success\":true,\"hasNext\":false,\"orders\":" + data + "}");
        answer(web, load(web), data -> "{\"success\":true,\"hasNext\":false,\"orders\":[]}");
        assertTrue(shown, shown.startsWith(shop.baseUrl() + "/yourOrders"));
        // the order has a details link: its page is read before the order is returned
        answer(web, load(web), data -> "{\"success\":true," + data.substring(1));
        assertTrue(shown, shown.contains("order-details?orderID=" + AmazonServer.ORDER_NUMBER));

        assertTrue(events.toString(), eventually(() -> results.size() == 1));
        assertEquals("order 0", events.get(events.size() - 1));
        ScanResults order = results.get(0);
        assertEquals(AmazonServer.ORDER_NUMBER, order.eReceiptOrderNumber());
        assertEquals(12.5f, order.total().value(), 0.001f);
        Product product = order.shipments().get(0).products().get(0);
        assertEquals("B000TEST01", product.productNumber().value());
        assertEquals("Coffee Beans 12oz", product.description().value());
    }

    @Test
    public void j9OrdersAlreadyReturnedStayStoredAfterAnotherAccount() throws Exception {
        AmazonPreferencesImpl preferences = new AmazonPreferencesImpl(RuntimeEnvironment.getApplication());
        AmazonCredentials account = new AmazonCredentials(EMAIL, PASSWORD);
        List<Object> done = Collections.synchronizedList(new ArrayList<>());
        preferences.applyStoredOrders(account, Collections.singletonMap(AmazonServer.ORDER_NUMBER, "Delivered"), done::add);
        assertTrue(eventually(() -> done.size() == 1));
        preferences.applyStoredOrders(new AmazonCredentials("other@example.com", PASSWORD), Collections.singletonMap("111-0000002-0000002", "Shipped"), done::add);
        assertTrue(eventually(() -> done.size() == 2));
        preferences.storedOrders(account, done::add);
        assertTrue(eventually(() -> done.size() == 3));
        assertEquals(Collections.singletonMap(AmazonServer.ORDER_NUMBER, "Delivered"), done.get(2));
    }
}
