package com.opera.app.sports.firebase;

import android.content.Context;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;

import unnamed.AttributionTracker;

public final class AppsFlyerChannel extends ChannelRegistry.FirebaseChannel {

    public AppsFlyerChannel(@NonNull Context context, @NonNull String senderId, @NonNull String name) {
        super(context, senderId, name);
    }

    @Override
    public void onTokenUpdated(String token) {
        // The token reaches AppsFlyer only once AppsFlyer is set up (AttributionTracker); otherwise the
        // update is dropped.
        if (AttributionTracker.initialized) {
            AppsFlyerLib.getInstance().updateServerUninstallToken(appContext, token);
        }
    }

    @Override
    public boolean shouldRegister() {
        // Always true, so a sync only ever sends REGISTER for this channel.
        return true;
    }
}
