package com.microblink

import amazonserver.AmazonServer
import android.app.Application
import com.microblink.core.ScanResults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmazonManagerTest : SdkTestSupport() {

    @Test
    fun `J9 AmazonManager verifies the account against the replacement shop`() {
        AmazonServer().use { shop ->
            System.setProperty(AmazonWebViewCompat.BACKEND_URL_PROPERTY, shop.baseUrl())
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET)
            // initialize keeps the application context the SDK's network checks use (the licence is refused)
            BlinkReceiptSdk.initialize(RuntimeEnvironment.getApplication(), "not-a-licence", null)
            var verified = false
            val manager = AmazonManager.getInstance(RuntimeEnvironment.getApplication())
                .credentials(AmazonCredentials(AmazonServer.EMAIL, AmazonServer.PASSWORD))
            manager.verifyAccount(object : AmazonCallback {
                override fun onComplete(results: ScanResults, remaining: Int) {}
                override fun onAccountVerified() { verified = true }
                override fun onException(exception: AmazonException) {}
                override fun onException(exception: AmazonException, name: String?) {}
            })
            val web = manager.webViewCompat.view()!!
            // the scraping script comes from the shop, then the order history is opened
            assertTrue(shop.requests.toString(), eventually { shadowOf(web).lastLoadedUrl != null })
            assertTrue(shop.requests.any { it.startsWith("GET /remotejs.php") })
            val orders = shop.baseUrl() + AmazonWebViewCompat.ORDERS_PATH
            assertEquals(orders, shadowOf(web).lastLoadedUrl)
            manager.onPageFinished(web, orders)
            assertTrue(verified)
        }
    }
}
