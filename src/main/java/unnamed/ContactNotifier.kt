package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.opera.app.sports.R

/**
 * The trigger's handler for a contact that is now on the chat: a notification in the
 * "hype-contacts" channel (HypeAppInitializer makes it) titled with the contact's name, one per
 * contact. Nothing is posted while the app may not post notifications.
 */
class ContactNotifier(private val context: Context) {

    fun handle(contact: ContactInfo) {
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val notification = NotificationCompat.Builder(context, "hype-contacts")
            .setSmallIcon(R.drawable.ic_notification_small_logo)
            .setContentTitle(contact.displayName)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(contact.id, 0, notification)
    }
}
