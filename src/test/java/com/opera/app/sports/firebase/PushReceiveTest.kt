/*
 * Feeds data messages to OperaFirebaseMessagingService the way the system starts it. Only a
 * message from the app's default sender becomes a notification and a queued receive event. deliver
 * sends the RECEIVE intent through one start command and then idles the main looper, so work
 * posted there finishes before the assertions. startAndroidStartup runs before each test.
 */
package com.opera.app.sports.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.google.firebase.messaging.FirebaseMessagingService
import com.opera.app.sports.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.opera.app.sports.startAndroidStartup
import unnamed.AppServices
import unnamed.PushNotification

/** A data message reaches the messaging service as Android starts it (the RECEIVE intent with the data as extras). */
@RunWith(RobolectricTestRunner::class)
class PushReceiveTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun deliver(from: String) {
        // The uri extra names entry e1, which must later appear in the tracking queue. The extra
        // JSON's id 42 becomes the notification id and push_title its title.
        val intent = Intent(FirebaseMessagingService.ACTION_RECEIVE)
            .putExtra("from", from)
            .putExtra("uri", "opera://dashboard/article?news_entry_id=e1&rule_id=7&type=system_text")
            .putExtra("extra", """{"id":"42","push_title":"Late winner","title":"A goal in the last minute"}""")
        // create() followed by startCommand mirrors a system start; the arguments are the flags
        // and the start id.
        Robolectric.buildService(OperaFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        // Main-thread work such as posting the notification runs only when the paused looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun startupProvider() = startAndroidStartup()

    @Test
    fun anArticlePushFromTheNewsSenderIsShownAndTrackedOthersAreDropped() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // "999" is not the configured sender, so nothing is posted.
        deliver("999")
        assertEquals(0, notifications.size())

        deliver(app.getString(R.string.gcm_defaultSenderId))
        // The notification is looked up with a null tag and the id 42 from the extra.
        val shown = notifications.getNotification(null, 42)
        assertEquals("Late winner", shown.extras.getString(Notification.EXTRA_TITLE))
        // A tap opens the launcher activity with the push in its extras.
        assertEquals(PushNotification.ACTION_OPEN_PUSH, shadowOf(shown.contentIntent).savedIntent.action)
        // The receipt joins the push report queue (`log`).
        val queued = AppServices.getSharedPreferences(8).getString("npt_unsent_push_track_events", "")!!
        // The queue contents serve as the failure message when either expected part is missing.
        assertTrue(queued, queued.contains("\"receive\"") && queued.contains("e1"))
    }
}
