package com.opera.sports.hype

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.hype.HypeUi
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The web chat opened through HypeUi.webChat (the web browser's chat button) by a reader without an account: the
 * server has no chat for the page yet (muc_get_for_url), so the screen invites to be the first one to chat.
 */
@RunWith(RobolectricTestRunner::class)
class WebChatTest {
    @get:Rule val dir = TemporaryFolder()

    @Test
    fun pageWithoutChatInvitesToStartIt() {
        ChatRun(dir.root).use { run ->
            HypeUi(run.app).webChat(Uri.parse("https://news.test/story"))
            val intent = shadowOf(run.app).nextStartedActivity
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent)
                .setup().get()
            val teaser = activity.requireViewById<View>(R.id.webchat_input_teaser)
            ChatRun.await("the server's answer") { teaser.visibility == View.VISIBLE }
            val error = activity.requireViewById<View>(R.id.webchat_error_container)
            assertEquals(activity.getString(R.string.hype_be_the_first_one_to_chat), error.requireViewById<TextView>(R.id.message).text.toString())
        }
    }
}
