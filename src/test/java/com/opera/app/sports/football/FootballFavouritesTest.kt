/*
 * Follows the Eagles United match through its row's favourite button and checks that the
 * favourites screen lists it. It then polls the server's subscribe endpoint for user-1 until the
 * server reports event 101.
 */
package com.opera.app.sports.football

import android.view.View
import com.opera.app.sports.R
import org.junit.Test
import java.net.URL

/** Following a match from the scores list: the favourites screen lists it. */
class FootballFavouritesTest : FootballApp() {
    @Test
    fun aFollowedMatchIsListedInTheFavourites() {
        server().use { server ->
            val activity = scoresTab(server)
            val row = rowOf(activity.window.decorView, "Eagles United")!!
            row.findViewById<View>(R.id.favourite)!!.performClick()
            activity.findViewById<View>(R.id.favorites)!!.performClick()
            waitForText(activity, activity.getString(R.string.football_following_screen_heading))
            waitForText(activity, "Eagles United")
            // The server keeps the follow for this user too.
            val followed = URL("${server.url}subscribe?object=match&product=sports&user_id=user-1")
            val end = System.currentTimeMillis() + 10_000
            // Each pass makes a fresh GET. The expected text includes a space after the colon, so
            // it depends on how the server formats its JSON.
            while (!followed.readText().contains("\"event_id\": 101")) {
                check(System.currentTimeMillis() < end) { "the server never got the follow" }
                Thread.sleep(50)
            }
        }
    }
}
