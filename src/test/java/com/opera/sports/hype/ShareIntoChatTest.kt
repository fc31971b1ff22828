package com.opera.sports.hype

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.opera.app.sports.R
import com.opera.hype.share.ShareItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ShareMainFragment

/** Another app shares text (ACTION_SEND): the chat's share screen opens with that text for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class ShareIntoChatTest {
    @get:Rule val dir = TemporaryFolder()

    @Test
    fun sentTextReachesTheShareScreen() {
        ChatRun(dir.root).use { run ->
            run.signUp()
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "What a goal!")
            // The activity the system's share sheet offers for it (the manifest's filter).
            val target = run.app.packageManager.queryIntentActivities(send, 0).single().activityInfo
            send.setClassName(target.packageName, target.name)
            val activity = Robolectric.buildActivity(Class.forName(target.name) as Class<FragmentActivity>, send).setup().get()
            val share = activity.supportFragmentManager.findFragmentById(R.id.content) as ShareMainFragment
            val item = share.requireArguments().getParcelable<ShareItem>("share-item")
            assertEquals("What a goal!", item!!.text)
        }
    }
}
