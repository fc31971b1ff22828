/*
 * Relaunches MainActivity when the host activity next resumes, passing an origin label in the
 * extra_intent_origin_id extra.
 */
package com.opera.app.sports

import unnamed.AppServices
import unnamed.EnumLabels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import android.content.Intent

class LaunchObserver(val host: MainActivity.RelaunchHandler) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        // The observer removes itself before starting the activity, so later resumes of the same
        // host do not launch MainActivity again.
        host.activity.lifecycle.removeObserver(this)
        val intent = Intent(AppServices.getAppContext(), MainActivity::class.java)
            .putExtra("extra_intent_origin_id", EnumLabels.settingName(5))
        host.activity.startActivity(intent)
    }
}
