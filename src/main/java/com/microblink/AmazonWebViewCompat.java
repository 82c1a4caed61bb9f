package com.microblink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.Timberland;

/**
 * The hidden web view the Amazon manager browses the shop with. Pages are loaded from the shop's
 * host, or from the address in the system property {@code microblink.backend.url} when it is set.
 * Without a web view provider on the device there is no view and loading does nothing.
 */
public final class AmazonWebViewCompat {

    public static final String BACKEND_URL_PROPERTY = "microblink.backend.url";
    public static final String AMAZON_URL = "https://www.amazon.com";
    public static final String ORDERS_PATH = "/gp/your-account/order-history";
    public static final String LOGIN_PATH = "/ap/signin?openid.return_to=%2Fgp%2Fyour-account%2Forder-history";

    @Nullable
    public final WebView webView;

    /**
     * @param forTesting lets the pages be inspected with the browser's remote debugging
     */
    @SuppressLint("SetJavaScriptEnabled")
    public AmazonWebViewCompat(@NonNull Context context, @NonNull WebViewClient client, boolean forTesting) {
        WebView view = null;
        try {
            view = new WebView(context);
            WebSettings settings = view.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            view.setWebViewClient(client);
            if (forTesting) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        } catch (RuntimeException e) {
            // no web view provider installed
            Timberland.e(e);
        }
        webView = view;
    }

    /**
     * The address of a page: the given host, or the backend address when it is set.
     */
    @NonNull
    public static String url(@NonNull String host, @NonNull String path) {
        return System.getProperty(BACKEND_URL_PROPERTY, host).replaceAll("/+$", "") + path;
    }

    @Nullable
    public WebView view() {
        return webView;
    }

    public void loadUrl(@NonNull String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void loadOrdersUrl() {
        loadUrl(url(AMAZON_URL, ORDERS_PATH));
    }

    public void loadLoginUrl() {
        loadUrl(url(AMAZON_URL, LOGIN_PATH));
    }

    public void clearCache() {
        if (webView != null) {
            webView.clearCache(true);
        }
    }

    public void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
