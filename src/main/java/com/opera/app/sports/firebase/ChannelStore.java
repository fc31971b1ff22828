/*
 * Depending on the action, update either fetches the sender's token under the "FCM" scope and
 * stores it, or deletes it from Firebase and then clears the stored copy. An IOException from
 * either path leaves the preferences as they were.
 */
package com.opera.app.sports.firebase;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import unnamed.RegistrationAction;

/**
 * Keeps one sender's FCM token in the channel's preferences; a new token goes to the listener.
 */
public final class ChannelStore {
    public interface Listener {
        void onTokenUpdated(@Nullable String token);
    }

    private static final String KEY_TOKEN = "token";
    private static final String SCOPE = "FCM";

    @NonNull
    private final SharedPreferences prefs;
    @NonNull
    private final String senderId;
    @NonNull
    private final Listener listener;

    public ChannelStore(@NonNull SharedPreferences prefs, @NonNull String senderId, @NonNull Listener listener) {
        this.prefs = prefs;
        this.senderId = senderId;
        this.listener = listener;
    }

    @Nullable
    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public void update(@NonNull RegistrationAction action) {
        try {
            if (action == RegistrationAction.REGISTER) {
                String token = FirebaseInstanceId.getInstance().getToken(senderId, SCOPE);
                // An empty token, or one equal to the stored one, writes nothing and does not call
                // the listener.
                if (!TextUtils.isEmpty(token) && !token.equals(getToken())) {
                    prefs.edit().putString(KEY_TOKEN, token).apply();
                    listener.onTokenUpdated(token);
                }
            } else {
                // The Firebase delete comes first, so if it throws, the stored token stays. The
                // listener is not called on this path.
                FirebaseInstanceId.getInstance().deleteToken(senderId, SCOPE);
                prefs.edit().remove(KEY_TOKEN).apply();
            }
        } catch (IOException e) {
            // The next sync asks again.
        }
    }
}
