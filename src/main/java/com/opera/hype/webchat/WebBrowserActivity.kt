/*
 * Hosts a WebBrowserFragment in the activity's content area, with injection running before
 * super.onCreate. When the activity is recreated, no new fragment is added, because the fragment
 * manager restores the earlier one. Up navigation finishes the activity.
 */
package com.opera.hype.webchat

import android.os.Bundle

import androidx.fragment.app.commit

import com.opera.hype.HypeActivity

import unnamed.AppComponentHolder
import unnamed.WebBrowserFragment

internal class WebBrowserActivity : HypeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponentHolder.component().inject(this)
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            return
        }
        supportFragmentManager.commit {
            add(android.R.id.content, WebBrowserFragment())
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return false
    }
}
