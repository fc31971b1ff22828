/*
 * Runs one Robolectric test that turns personalised ads off in the app's settings, starts the app
 * against the replacement ad server, and checks that the opt-out reaches three requests: the
 * placement config, the interstitial's provider-list fetch and the app's own SDK ad request. Every
 * check reads the server's recorded calls through calls(server, ...).
 */
package com.opera.app.sports.ads

import com.opera.app.sports.waitFor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppServices

/** J19: the user's personalised-ads choice reaches the ad requests. */
@RunWith(RobolectricTestRunner::class)
class PrivacyInputsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun freshFacade() = freshAdsFacade()

    @Test
    fun turningOffPersonalisedAdsOptsTheAdRequestsOut() {
        val data = adServerData(tmp, providers = """{"interstitial-1": {"accessID": "acc-int", "deliveries": [{"id": "d-int",
            "type": "interstitial", "format": "interstitial", "sdkSource": "adx", "sdkPlcKey": "adx-int-1"}]}}""")
        withAdsAndNews(tmp, data) { server ->
            // The user turned personalised ads off, as the privacy settings write it.
            AppServices.settings().setInt(0, "allow_personalised_ads")
            // The try/finally writes the setting back to 1 even when an assertion fails, so later
            // tests in the process start with personalised ads on.
            try {
                val activity = startApp(server)
                waitFor("the placement config") { AppServices.getAdsFacade().adConfig.getConfig().interstitial != null }
                // The setting is written before startApp, so even the first config request already
                // carries adoptout=true.
                assertEquals("true", calls(server, "config").first().getJSONObject("query").getString("adoptout"))
                // The article's interstitial asks its provider list, then the app's own ad SDK.
                openFirstArticle(activity)
                // The provider-list fetch comes before the SDK's request, so once an sdk_fetch is
                // recorded the fetch for interstitial-1 can be looked up directly.
                waitFor("the interstitial's ad request") { calls(server, "sdk_fetch").isNotEmpty() }
                val fetch = calls(server, "fetch").first { it.getJSONObject("query").getString("pid") == "interstitial-1" }
                assertEquals("true", fetch.getJSONObject("query").getString("adoptout"))
                val sdkFetch = JSONObject(calls(server, "sdk_fetch").first().getString("body"))
                // The SDK request sends consent as the string "false" and leaves the advertisingId
                // key out entirely.
                assertEquals("false", sdkFetch.getString("userConsent"))
                assertFalse(sdkFetch.has("advertisingId"))
            } finally {
                AppServices.settings().setInt(1, "allow_personalised_ads")
            }
        }
    }
}
