/*
 * Drives the news-server Firebase channel, which registers only while mEnabled is set and consent
 * allows news notifications. A new non-empty token is saved as unsent in preferences before
 * PushTracker is asked to send pending tokens.
 */
package com.opera.app.sports.firebase;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import unnamed.AppServices;
import unnamed.PushTracker;

public final class FcmChannel extends ChannelRegistry.FirebaseChannel {
        public boolean mEnabled;

        public FcmChannel(@NonNull Context context, @NonNull String senderId, @NonNull String name) {
            super(context, senderId, name);
        }

        @Override
        public void onTokenUpdated(String token) {
            // Creates the shared tracker on the first token if nothing else has.
            if (PushTracker.instance == null) {
                PushTracker.instance = new PushTracker();
            }
            PushTracker tracker = PushTracker.instance;
            // A null or empty token is ignored.
            if (!TextUtils.isEmpty(token)) {
                // Keep the token until the tracker has delivered it.
                AppServices.getSharedPreferences(8).edit().putString("npt_unsent_fcm_token", token).apply();
                tracker.sendPendingToken();
            }
        }

        @Override
        public boolean shouldRegister() {
            if (!mEnabled) {
                return false;
            }
            return AppServices.getConsent().isNewsNotificationsEnabled();
        }

        @Override
        public void syncRegistration() {
            // A disabled channel neither registers nor unregisters, so pendingSync stays true
            // until it is enabled.
            if (!mEnabled) {
                return;
            }
            super.syncRegistration();
        }
    }
