/*
 * Drives the scores tab through a follow and then an unfollow of one match. After each click it
 * polls until two things agree: the star's selected state and whether the stub server's
 * subscription list for user-1 contains event 101.
 */
package com.opera.app.sports.football

import android.os.Looper
import android.view.View
import com.opera.app.sports.R
import java.net.URL
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Unfollowing a followed match from the scores list: DELETE `subscribe`, and the star goes off. */
class FootballUnfollowTest : FootballApp() {
    @Test
    fun aMatchUnfollowedFromTheScoresListIsDroppedOnTheServer() {
        server().use { server ->
            val activity = scoresTab(server)
            val followed = URL("${server.url}subscribe?object=match&product=sports&user_id=user-1")
            // Looked up again on every call rather than kept, so a view the list replaces is still
            // the one clicked and checked.
            fun star() = rowOf(activity.window.decorView, "Eagles United")!!.findViewById<View>(R.id.favourite)!!
            fun waitUntil(what: String, done: () -> Boolean) {
                val end = System.currentTimeMillis() + 20_000
                while (!done()) {
                    check(System.currentTimeMillis() < end) { "timed out waiting until $what" }
                    // Idling the main looper lets posted UI work and callbacks run between polls,
                    // while the sleep gives the server time.
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(50)
                }
            }
            star().performClick()
            waitUntil("the server has the follow") { star().isSelected && "\"event_id\": 101" in followed.readText() }
            star().performClick()
            waitUntil("the server drops the follow") { !star().isSelected && "\"event_id\": 101" !in followed.readText() }
        }
    }
}
