package com.opera.app.sports.football

import org.json.JSONArray
import org.junit.Test

/** A match whose tabs name neither the info nor the statistics page shows the native page's info tab. */
class FootballMatchNoNativeTabsTest : FootballMatchPage() {
    @Test
    fun aMatchWithoutNativeTabsOpensOnItsInfoTab() {
        server { json ->
            val events = json.getJSONArray("events")
            for (i in 0 until events.length()) events.getJSONObject(i).takeIf { it.getInt("event_id") == 101 }
                ?.put("tabs", JSONArray("""[{"title": "Overview", "category": "overview", "type": "webview"}]"""))
        }.use { server ->
            val activity = openMatch(server, "Eagles United")
            waitForText(activity, "Kick-off:")
        }
    }
}
