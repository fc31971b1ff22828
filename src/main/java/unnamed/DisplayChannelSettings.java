package unnamed;

import android.app.NotificationChannel;

import androidx.annotation.NonNull;

/** Notifications shown in full on the lock screen. */
public final class DisplayChannelSettings {
    private DisplayChannelSettings() {
    }

    public static void apply(@NonNull NotificationChannel channel) {
        channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
    }
}
