/*
 * Static helpers around the system NotificationManager: removing a posted notification, checking
 * whether notifications can reach the user, and posting one without letting runtime failures
 * escape. On Android O and later, the enabled check looks at both the app-wide switch and the
 * given channel's importance. If the channel is missing, it asks the registry to create the
 * channels once more. Older versions only consult NotificationManagerCompat.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NotificationHelper {

    public static final int NO_FLAGS = 0;

    static {
        new SparseArray<>();
    }

    /**
     * Cancels the notification posted with no tag under the fixed id 1337.
     */
    public static void clearNotifications(@NonNull Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(null, 1337);
        if (!TextUtils.isEmpty(null) && Build.VERSION.SDK_INT >= 24) {
            NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            try {
                StatusBarNotification[] notifications = mgr.getActiveNotifications();
                if (notifications != null && notifications.length > 0) {
                    StatusBarNotification summary = null;
                    for (StatusBarNotification sbn : notifications) {
                        Notification notification = sbn.getNotification();
                        if (TextUtils.equals(null, notification.getGroup())) {
                            // the summary stays while other notifications of the group are shown
                            if ((notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0) {
                                return;
                            }
                            summary = sbn;
                        }
                    }
                    if (summary != null) {
                        mgr.cancel(summary.getTag(), summary.getId());
                    }
                }
            } catch (Exception ex) {
                // no-op
            }
        }
    }

    /**
     * Returns true only when notifications are on for the app and, on O and later, the channel
     * exists with an importance other than IMPORTANCE_NONE. A channel that is still missing after
     * the creation attempt counts as disabled.
     */
    public static boolean areNotificationsEnabled(@NonNull NotificationChannelRegistry.ChannelSpec channel) {
        boolean result;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AtomicBoolean created = NotificationChannelRegistry.channelsCreated;
            Object service = AppServices.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService can return null. This makes a missing service fail here with a
            // NullPointerException rather than at first use.
            Objects.requireNonNull(service);
            NotificationManager notificationManager = (NotificationManager) service;
            result = false;
            if (notificationManager.areNotificationsEnabled()) {
                String channelId = channel.id;
                NotificationChannel nc = notificationManager.getNotificationChannel(channelId);

                // A null channel may simply not have been created yet. The registry is asked to
                // create the channels, and the lookup is repeated once.
                if (nc == null) {
                    NotificationChannelRegistry.createChannels(true);
                    nc = notificationManager.getNotificationChannel(channelId);
                }

                if (nc != null && nc.getImportance() != NotificationManager.IMPORTANCE_NONE) {
                    result = true;
                }
            }
        } else {
            Context context = AppServices.getAppContext();
            // Versions before O have no channels, so only the app-wide switch is checked.
            result = androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return result;
    }

    /**
     * Posts through notify(tag, id, notification). A RuntimeException from the service lookup or
     * from notify is swallowed, so a failed post is silent and the caller gets no signal.
     */
    public static void postNotification(@NonNull Context context,
                                        String tag,
                                        final int id,
                                        @NonNull Notification notification) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(tag, id, notification);
        } catch (RuntimeException ignored) {
        }
    }
}
