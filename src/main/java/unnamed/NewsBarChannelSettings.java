package unnamed;

import android.app.NotificationChannel;

import androidx.annotation.NonNull;

/** The news bar channel: its ongoing notification does not badge the icon. */
public final class NewsBarChannelSettings {
    private NewsBarChannelSettings() {
    }

    public static void apply(@NonNull NotificationChannel channel) {
        channel.setShowBadge(false);
    }
}
