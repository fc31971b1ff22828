/*
 * Fragment that keeps the NEWS_SERVER channel of the Firebase channel registry in step with its
 * own lifetime and with bus events. onCreate registers an event-bus receiver, syncs the channel's
 * registration and joins the match repository's listeners. onDestroy removes both before the base
 * teardown. An update request asks the channel to update only when shouldUpdate agrees, and each
 * bus event of type notification resyncs the registration.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.opera.app.sports.firebase.ChannelRegistry;

public class NewsUpdateFragment extends androidx.fragment.app.g implements NewsUpdateSource.Listener {
    @NonNull
    public final NotificationEventReceiver eventReceiver = new NotificationEventReceiver();
    public static final int defaultFlag = 0;

    @Override
    public final void onUpdateRequested(@NonNull NewsUpdate info) {
        ChannelRegistry registry = AppServices.getFirebaseEvents();
        ChannelRegistry.ChannelType type = ChannelRegistry.ChannelType.NEWS_SERVER;
        // The channel is looked up by type on each call and used without a null check, so the
        // registry must hold a NEWS_SERVER entry.
        ChannelRegistry.Channel channel = (ChannelRegistry.Channel) registry.channels.get(type);
        if (channel.shouldUpdate()) {
            channel.updater.request(UpdateReason.UPDATE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this.eventReceiver);
        ((ChannelRegistry.Channel) AppServices.getFirebaseEvents().channels.get(ChannelRegistry.ChannelType.NEWS_SERVER)).syncRegistration();
        AppServices.getMatchRepository().addListener(this);
    }

    @Override
    public final void onDestroy() {
        EventBus.unregister(this.eventReceiver);
        AppServices.getMatchRepository().listeners.remove(this);
        super.onDestroy();
    }

    public final class NotificationEventReceiver {
        @MethodMarker2
        public void onNotificationEvent(@NonNull BusEvent event) {
            if (!event.type.equals("notification")) {
                return;
            }
            int flag = defaultFlag;
            ChannelRegistry registry = AppServices.getFirebaseEvents();
            ChannelRegistry.ChannelType type = ChannelRegistry.ChannelType.NEWS_SERVER;
            ((ChannelRegistry.Channel) registry.channels.get(type)).syncRegistration();
        }
    }
}
