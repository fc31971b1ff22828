/*
 * Builds the offline notification channel with a fixed id and label and the importance the caller
 * passes.
 */
package unnamed;

import android.app.NotificationChannel;

public final class NotificationChannels {

    public static NotificationChannel createOfflineChannel(int importance) {
        return new NotificationChannel(
                "offline_notification_channel", "AdMob Offline Notifications", importance);
    }
}
