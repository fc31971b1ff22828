package unnamed;

import androidx.annotation.Nullable;

import com.opera.app.sports.firebase.ChannelRegistry;

/**
 * The news server channel's current FCM token, or null while it has none.
 */
public final class PushTokenRegistry {
    @Nullable
    public static String getToken() {
        ChannelRegistry.FirebaseChannel channel =
                AppServices.getChannelRegistry().mChannels.get(ChannelRegistry.ChannelType.NEWS_SERVER);
        return channel != null ? channel.store.getToken() : null;
    }
}
