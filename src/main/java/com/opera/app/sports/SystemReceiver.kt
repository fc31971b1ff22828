/*
 * Handles system broadcasts for the app: when the user unlocks the device it refreshes the news
 * bar and schedules its next update, and when power is connected it schedules an upload of any
 * stored push-tracking events.
 */
package com.opera.app.sports

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.opera.app.sports.push.NewsPushUploadWorker
import unnamed.AppServices
import unnamed.NewsBarManager
import unnamed.PushTracker

class SystemReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The context is stored first because the AppServices preference reads below depend on it.
        AppServices.setAppContext(context)

        val action = intent.action
        // A null or empty action is ignored.
        if (action.isNullOrEmpty()) {
            return
        }
        if (action == Intent.ACTION_USER_PRESENT) {
            NewsBarManager.getInstance()
                .also {
                    it.refresh(context, false)
                    it.scheduleUpdate(context)
                }
        } else if (action == Intent.ACTION_POWER_CONNECTED) {
            // An upload is scheduled only if either stored event string is non-empty. Pending
            // token events give a delay of -1L, which is scheduled at once; otherwise the delay is
            // random, from 0 up to but not including maxUploadDelay.
            if (!TextUtils.isEmpty(AppServices.getSharedPreferences(8).getString("npt_unsent_token_track_events", null))
                || !TextUtils.isEmpty(AppServices.getSharedPreferences(8).getString("npt_unsent_push_track_events", null))
            ) {
                // Unsent token events upload right away, push events after a random delay
                NewsPushUploadWorker.scheduleUpload(
                    context,
                    if (!TextUtils.isEmpty(AppServices.getSharedPreferences(8).getString("npt_unsent_token_track_events", null))) -1L
                    else PushTracker.random.nextInt(PushTracker.maxUploadDelay.toInt()).toLong()
                )
            }
        }
    }
}
