package com.microblink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.microblink.core.Product;
import com.microblink.core.ScanResults;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.net.URLConnection;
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

    private AmazonServer shop;
    private ValueCallback<String> answered;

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
     * Robolectric's WebView has no browser engine: once the page the manager opened has finished loading,
     * the test answers the script's call from the data that page holds, as the shop's script does.
     */
    private void finishPage(WebView web, Function<String, String> answer) throws Exception {
        ShadowWebView shadow = shadowOf(web);
        // the manager may first fetch the script again (its copy on disk can arrive after the remote one)
        assertTrue(eventually(() -> shadow.getLastEvaluatedJavascriptCallback() != null
                && shadow.getLastEvaluatedJavascriptCallback() != answered));
        answered = shadow.getLastEvaluatedJavascriptCallback();
        URLConnection connection = new URL(shadow.getLastLoadedUrl()).openConnection();
        connection.setRequestProperty("Cookie", "session-id=1");
        String html = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        Matcher data = Pattern.compile("<script type=\"application/json\" id=\"\\w+\">(.*?)</script>").matcher(html);
        answered.onReceiveValue(new Gson().toJson(answer.apply(data.find() ? data.group(1) : null)));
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
        AmazonManager manager = AmazonManager.getInstance(RuntimeEnvironment.getApplication())
                .credentials(new AmazonCredentials(AmazonServer.EMAIL, AmazonServer.PASSWORD));
        WebView web = manager.webViewCompat.view();
        shadowOf(web).performSuccessfulPageLoadClientCallbacks(); // every load finishes its page
        manager.verifyAccount(callback);
        // the scraping script comes from the shop, then the order history opens, which verifies the account
        assertTrue(shop.requests.toString(), eventually(() -> !events.isEmpty()));
        assertEquals(Collections.singletonList("verified"), events);
        assertEquals(shop.baseUrl() + AmazonWebViewCompat.ORDERS_PATH, shadowOf(web).getLastLoadedUrl());
        assertTrue(shop.requests.stream().anyMatch(r -> r.startsWith("GET /remotejs.php")));

        manager.orders(callback);
        finishPage(web, data -> "{\"success\":true,\"hasNext\":false,\"orders\":" + data + "}");
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(shop.baseUrl() + "/yourOrders"));
        finishPage(web, data -> "{\"success\":true,\"hasNext\":false,\"orders\":[]}");
        // the order has a details link: its page is read before the order is returned
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("order-details?orderID=" + AmazonServer.ORDER_NUMBER));
        finishPage(web, data -> "{\"success\":true," + data.substring(1));

        assertTrue(events.toString(), eventually(() -> results.size() == 1));
        assertEquals("order 0", events.get(events.size() - 1));
        ScanResults order = results.get(0);
        assertEquals(AmazonServer.ORDER_NUMBER, order.eReceiptOrderNumber());
        assertEquals(12.5f, order.total().value(), 0.001f);
        Product product = order.shipments().get(0).products().get(0);
        assertEquals("B000TEST01", product.productNumber().value());
        assertEquals("Coffee Beans 12oz", product.description().value());
    }
}
