package unnamed;

import android.app.NotificationChannel;

import androidx.annotation.NonNull;

/** Silent channels: no sound (the news bar, and the other channel). */
public final class MutedChannelSettings {
    private MutedChannelSettings() {
    }

    public static void applyToNewsBar(@NonNull NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void applyToOther(@NonNull NotificationChannel channel) {
        channel.setSound(null, null);
    }
}
