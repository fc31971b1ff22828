package unnamed;

import android.app.NotificationChannel;

import androidx.annotation.NonNull;

/** Ongoing (sticky) notifications: no light and no vibration on each update. */
public final class StickyChannelSettings {
    private StickyChannelSettings() {
    }

    public static void apply(@NonNull NotificationChannel channel) {
        channel.enableLights(false);
        channel.enableVibration(false);
    }
}
