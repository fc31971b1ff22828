package unnamed;

import android.app.NotificationChannel;

import androidx.annotation.NonNull;

/** Alerting channels (news, matches): a notification vibrates. */
public final class AlertChannelSettings {
    private AlertChannelSettings() {
    }

    public static void apply(@NonNull NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
