package unnamed;

import android.app.NotificationChannel;

import androidx.annotation.NonNull;

/** Channels whose notifications count on the launcher icon badge. */
public final class ExtraChannelSettings {
    private ExtraChannelSettings() {
    }

    public static void apply(@NonNull NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
