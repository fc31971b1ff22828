package unnamed;

import android.app.NotificationChannel;

import androidx.annotation.NonNull;

/** Every channel's common setting: the notification light is on. */
public final class BaseChannelSettings {
    private BaseChannelSettings() {
    }

    public static void apply(@NonNull NotificationChannel channel) {
        channel.enableLights(true);
    }
}
