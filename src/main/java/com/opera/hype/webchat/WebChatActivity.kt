/*
 * Shows a WebChatFragment for the URL in the "url" intent extra, passing it the URL and an
 * embedded flag set to true.
 */
package com.opera.hype.webchat

import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.commit

import com.opera.app.sports.R
import com.opera.hype.HypeActivity

import unnamed.AppComponentHolder

class WebChatActivity : HypeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponentHolder.component().injectWebChatActivity(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.hype_embedded_chat_activity)

        // After recreation the fragment manager restores the fragment that was already added, so
        // only a fresh start reads the extra and adds a new one.
        if (savedInstanceState != null) {
            return
        }

        val url = intent?.getStringExtra("url")
        // Covers both a missing and an empty extra: the user gets a toast and the activity closes
        // without adding a fragment.
        if (url.isNullOrEmpty()) {
            Toast.makeText(this, "No 'url' provided", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val fragment = WebChatFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putBoolean("embedded", true)
            }
        }

        supportFragmentManager.commit {
            add(R.id.content, fragment)
        }
    }

    /**
     * Up closes the activity rather than moving through a back stack.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return false
    }
}
