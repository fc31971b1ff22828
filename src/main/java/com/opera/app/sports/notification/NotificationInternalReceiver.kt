package com.opera.app.sports.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.opera.app.sports.newsbar.NewsBarService
import com.opera.app.sports.push.data.PushData
import unnamed.AppServices
import unnamed.NewsBarManager
import unnamed.NewsBarVisibility

/**
 * The news bar's buttons: refresh asks NewsBarService for new articles with the bar's push data
 * (already marked REFRESHING); close hides the bar and starts the close cool-down that
 * NewsBarVisibility reads (its time and the count of closes).
 */
class NotificationInternalReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AppServices.setAppContext(context.applicationContext)
        when (intent.action) {
            ACTION_REFRESH_NEWS_BAR -> {
                val pushData = PushData.parsePushDataFromIntent(intent) ?: return
                val refresh = Intent(context, NewsBarService::class.java)
                    .setAction(NewsBarService.ACTION_REFRESH_NOTIFICATION)
                NewsBarService.startServiceSafely(pushData.appendToIntent(refresh))
            }
            ACTION_CLOSE_NEWS_BAR -> {
                val prefs = NewsBarVisibility.prefsHolder.get() as SharedPreferences
                prefs.edit()
                    .putLong("news_bar_temporarily_close_time", System.currentTimeMillis())
                    .putInt("news_bar_close_button_clicks", prefs.getInt("news_bar_close_button_clicks", 0) + 1)
                    .apply()
                NewsBarManager.getInstance().dismiss(context)
            }
        }
    }

    companion object {
        const val ACTION_REFRESH_NEWS_BAR = "com.opera.app.sports.REFRESH_NEWS_BAR"
        const val ACTION_CLOSE_NEWS_BAR = "com.opera.app.sports.CLOSE_NEWS_BAR"
    }
}
