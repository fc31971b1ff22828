/*
 * Feeds AdConfig responses built by entry and response, then checks the placement set that
 * getConfig returns. loadJson returns whether a response was taken. A good one replaces the set
 * and stamps fetchedAtMillis, a failing one leaves the previous set object in place, and an empty
 * string swaps in PlacementSet.EMPTY. A config built from JSON in its constructor parses the same
 * way but stays unstamped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad server's placement config ("config" response) as AdConfig parses it. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    private static String entry(String name, String json) {
        // Each placement's JSON is Base64-encoded into data and keyed by name, the form loadJson
        // decodes.
        String data = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        return "{\"name\":\"" + name + "\",\"data\":\"" + data + "\"}";
    }

    private static String response(String ret, String... entries) {
        // ip_country is always "ng" here, which is what set.ipCountry is checked against.
        return "{\"ret\":\"" + ret + "\",\"ip_country\":\"ng\",\"dat\":[" + String.join(",", entries) + "]}";
    }

    /**
     * The fixed placements are listed out of order (position 4 before 1) so that the parse's
     * sorting shows: h1 ends up at index 0 and h2 at index 1.
     */
    private static final String HOME = entry("Home", "{\"fixed\":[{\"pid\":\"h2\",\"style\":\"SMALL\",\"position\":4},"
            + "{\"pid\":\"h1\",\"style\":\"BIG\",\"position\":1}],"
            + "\"interval\":{\"interval\":5,\"repeat\":[{\"pid\":\"h3\",\"style\":\"BIG\"}]},\"allowAtEnd\":true}");
    private static final String INTERSTITIAL = entry("Interstitial", "{\"pid\":\"i1\",\"style\":\"BIG\"}");

    @Test
    public void parsesPlacementsFromServerConfig() {
        // No stored JSON; the set comes only from the loadJson below.
        AdConfig config = new AdConfig(null);
        assertTrue(config.loadJson(response("ok", HOME, INTERSTITIAL,
                entry("Splash", "{\"pid\":\"s1\",\"maxCountPerDay\":5}"))));

        AdConfig.PlacementSet set = config.getConfig();
        assertEquals("ng", set.ipCountry);
        // Fixed positions come out sorted; the interval rule keeps its repeat placements.
        AdConfig.Schedule home = set.homeFeed;
        assertEquals(1, home.entries.get(0).position);
        assertEquals("h1", home.entries.get(0).pid);
        assertSame(AdSize.SMALL, home.entries.get(1).style);
        assertEquals(5, home.intervalRule.intervalMinutes);
        assertEquals("h3", home.intervalRule.repeatPolicies.get(0).pid);
        assertTrue(home.entries.get(0).isEligibleForAd());
        // Interstitial caps default to 3 a day, 4 hours apart, after 3 clicks; splash reads its own cap.
        AdConfig.CapRule cap = set.interstitial.cap;
        assertEquals(3, cap.maxCountPerDay);
        assertEquals(TimeUnit.HOURS.toMillis(4), cap.minIntervalMillis);
        assertEquals(3, cap.clicksBeforeShow);
        assertEquals(5, set.splash.cap.maxCountPerDay);
        assertSame(AdSize.BIG, set.splash.style);
        // Every configured pid is collected.
        assertEquals(5, set.enabledPids.size());
        // The five enabled pids counted above are h1, h2 and h3 from Home, plus i1 and s1; a
        // successful loadJson also stamps the fetch time.
        assertTrue(config.fetchedAtMillis != AdConfig.UNSET);
    }

    @Test
    public void failedResponsesKeepThePreviousConfig() {
        AdConfig config = new AdConfig(response("ok", INTERSTITIAL));
        // A config built from stored JSON counts as never fetched.
        assertEquals(AdConfig.UNSET, config.fetchedAtMillis);
        AdConfig.PlacementSet before = config.getConfig();
        assertEquals("i1", before.interstitial.pid);

        assertFalse(config.loadJson(response("error", HOME)));
        // A response without ret is rejected too, like ret "error" above.
        assertFalse(config.loadJson("{\"dat\":[]}"));
        // One bad placement (an unknown style, a schedule with neither fixed nor interval) fails the load.
        assertFalse(config.loadJson(response("ok", HOME, entry("Article-Page", "{\"pid\":\"a\",\"style\":\"HUGE\"}"))));
        assertFalse(config.loadJson(response("ok", entry("Feed-FRN", "{\"allowAtStart\":true}"))));
        // assertSame: failed loads keep the very object built from the constructor's JSON, not a
        // reparsed copy.
        assertSame(before, config.getConfig());

        // An empty response clears the config.
        assertTrue(config.loadJson(""));
        assertSame(AdConfig.PlacementSet.EMPTY, config.getConfig());
    }

    @Test
    public void providerBlacklistAndFallbackFormats() {
        // Unknown names ("nope") are dropped from both lists; known ones map to AdPlacement and
        // AdType values.
        AdConfig config = new AdConfig(response("ok",
                entry("Article-Page", "{\"pid\":\"a\",\"style\":\"BIG\",\"fallback-provider-blacklist\":[\"adx\",\"nope\"],"
                        + "\"fallback-formats\":[\"native\",\"interstitial\",\"nope\"]}"),
                entry("Article-Page-Top", "{\"pid\":\"b\",\"style\":\"BIG\",\"fallback-provider-blacklist\":[\"*\",\"adx\"],"
                        + "\"fallback-formats\":[\"*\"]}"),
                entry("Fallback-Pool", "{\"pid\":\"c\"}")));
        AdConfig.PlacementSet set = config.getConfig();

        assertEquals(EnumSet.of(AdPlacement.ADX), EnumSet.copyOf(set.articlePage.blacklistedProviders));
        // fallbackFormats holds the blocked formats: every AdType except the listed native and
        // interstitial.
        EnumSet<AdType> blocked = EnumSet.complementOf(EnumSet.of(AdType.NATIVE, AdType.INTERSTITIAL));
        assertEquals(blocked, EnumSet.copyOf(set.articlePage.fallbackFormats));
        // A "*" in the blacklist yields AdPlacement.ALL whatever else is listed; a "*" in
        // fallback-formats turns fallbackFormats into null.
        assertEquals(AdPlacement.ALL, set.articlePageTop.blacklistedProviders);
        assertNull(set.articlePageTop.fallbackFormats);
        // Without fallback-formats only the default format may fall back; the pool needs no style.
        assertFalse(set.fallbackPool.fallbackFormats.contains(AdType.DEFAULT));
        assertSame(AdSize.UNSPECIFIED, set.fallbackPool.style);
        // A placement without fallback-provider-blacklist gets null, not an empty set.
        assertNull(set.fallbackPool.blacklistedProviders);
    }
}
