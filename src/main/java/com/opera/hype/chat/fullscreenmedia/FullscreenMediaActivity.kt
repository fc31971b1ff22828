/*
 * Hosts one full-screen media fragment chosen from the intent extras and passes the matching id on
 * as that fragment's argument. A chat id is checked first, then a nonzero image id, then a nonzero
 * Tenor GIF id. With no extras or no match, the activity finishes.
 */
package com.opera.hype.chat.fullscreenmedia

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.opera.app.sports.R
import unnamed.BaseActivity

internal class FullscreenMediaActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hype_fullscreen_media_activity)

        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would duplicate it.
        if (savedInstanceState != null) return

        // finish() returns Unit, so this both closes the activity and returns from onCreate.
        val extras = intent.extras ?: return finish()
        val fragment = extras.run {
            when {
                getString(CHAT_ID) != null -> FullscreenAvatarFragment().apply {
                    arguments = bundleOf(CHAT_ID to getString(CHAT_ID))
                }

                // getLong gives 0 for a missing key, so an id of 0 is treated as absent and falls
                // through to the next case.
                getLong(IMAGE_ID) != 0L -> FullscreenImageFragment().apply {
                    arguments = bundleOf(IMAGE_ID to getLong(IMAGE_ID))
                }

                getLong(TENOR_GIF_ID) != 0L -> FullscreenGifFragment().apply {
                    arguments = bundleOf(TENOR_GIF_ID to getLong(TENOR_GIF_ID))
                }
                else -> null
            }
        }
        if (fragment != null) {
            supportFragmentManager.commit {
                replace(R.id.content, fragment)
            }
        } else {
            finish()
        }
    }

    companion object {
        const val CHAT_ID = "chatId"
        const val IMAGE_ID = "imageId"
        const val TENOR_GIF_ID = "tenorGifId"
    }
}
