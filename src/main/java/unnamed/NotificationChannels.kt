/*
 * Registers one notification channel under a localized name, on API 26 and up, where channels
 * exist.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes

/** Creates (or renames) the notification channel [id], named by [nameRes]. */
@RequiresApi(26)
fun createChannel(@StringRes nameRes: Int, importance: Int, context: Context, id: String) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // For an id that already exists, the platform keeps the channel's importance; only its name
    // can change.
    manager.createNotificationChannel(NotificationChannel(id, context.getString(nameRes), importance))
}
