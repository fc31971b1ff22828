/*
 * Builds one Firebase push channel per ChannelType and keeps them in mChannels: the news-server
 * channel is an FcmChannel enabled at creation, and the AppsFlyer channel is an AppsFlyerChannel
 * with its own sender id. FirebaseChannel holds a channel's sender id, application context and a
 * ChannelStore backed by a private SharedPreferences file named after the channel. Its
 * syncRegistration turns the subclass's shouldRegister answer into a REGISTER or UNREGISTER update
 * on that store, but only when the answer changed or the first sync is still owed.
 */
package com.opera.app.sports.firebase;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.opera.app.sports.R;

import java.util.HashMap;

import unnamed.PushTracker;
import unnamed.RegistrationAction;

public final class ChannelRegistry {
    public enum ChannelType {
        NEWS_SERVER(R.string.gcm_defaultSenderId),
        APPSFLYER(R.string.gcm_appsflyerSenderId);

        ChannelType(@StringRes int senderIdRes) {
        }
    }

    @NonNull
    public final HashMap<ChannelType, FirebaseChannel> mChannels = new HashMap<>();

    public ChannelRegistry(@NonNull Context appContext) {
        {
            ChannelType type = ChannelType.NEWS_SERVER;
            String senderId = appContext.getString(R.string.gcm_defaultSenderId);
            FcmChannel channel = new FcmChannel(appContext, senderId, "fcm");
            // Enabled before it is stored, so shouldRegister and syncRegistration on this channel
            // do real work; a disabled FcmChannel skips sync and reports false.
            channel.mEnabled = true;
            PushTracker.initialize();
            mChannels.put(type, channel);
        }
        {
            ChannelType type = ChannelType.APPSFLYER;
            String senderId = appContext.getString(R.string.gcm_appsflyerSenderId);
            // The preferences file name comes from the sender id, so sender id 123 gives the file
            // fcm_123.
            String channelName = "fcm_" + senderId;
            FirebaseChannel channel = new AppsFlyerChannel(appContext, senderId, channelName);
            mChannels.put(type, channel);
        }
    }

    public abstract static class FirebaseChannel implements ChannelStore.Listener {
        @NonNull
        public final String senderId;
        @NonNull
        public final Context appContext;
        @NonNull
        public final ChannelStore store;

        /**
         * Starts true so the first syncRegistration sends an update even when shouldRegister
         * returns false, which already matches registered.
         */
        public boolean pendingSync = true;
        public boolean registered;

        public FirebaseChannel(@NonNull Context appContext, @NonNull String senderId,
                @NonNull String name) {
            // Only the application context is kept, so the channel does not hold on to a
            // shorter-lived context passed in.
            this.appContext = appContext.getApplicationContext();
            this.store = new ChannelStore(
                    appContext.getSharedPreferences(name, Context.MODE_PRIVATE), senderId, this);
            this.senderId = senderId;
        }

        public abstract boolean shouldRegister();

        public void syncRegistration() {
            boolean shouldRegister = shouldRegister();
            if (registered != shouldRegister || pendingSync) {
                pendingSync = false;
                registered = shouldRegister;
                RegistrationAction action = shouldRegister ? RegistrationAction.REGISTER
                                                           : RegistrationAction.UNREGISTER;
                store.update(action);
            }
        }
    }
}
