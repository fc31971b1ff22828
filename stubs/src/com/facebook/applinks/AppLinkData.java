// Stand-in for the Facebook SDK's App Links (com.facebook.android:facebook-applinks), which is not
// served: reads the App Links data ("al_applink_data") that a launching intent carries, and the deferred
// app link a run gives (no Facebook server).
package com.facebook.applinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class AppLinkData {
    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    /**
     * The App Links data of the intent, or null when it carries none. The target is the intent's
     * data, else the bundle's target_url.
     */
    public static AppLinkData createFromAlApplinkData(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle applinkData = intent.getBundleExtra("al_applink_data");
        if (applinkData == null) {
            return null;
        }
        Uri target = intent.getData();
        if (target == null) {
            String targetUrl = applinkData.getString("target_url");
            if (targetUrl != null) {
                target = Uri.parse(targetUrl);
            }
        }
        return new AppLinkData(target);
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    /** Receives the deferred app link, or null when there is none. */
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    /**
     * No Facebook server here: the deferred link is the one a run gives in the system property
     * "facebook.deferred_applink" (none when unset), handed over on a background thread as the SDK does.
     */
    public static void fetchDeferredAppLinkData(Context context, String applicationId, CompletionHandler handler) {
        String target = System.getProperty("facebook.deferred_applink");
        new Thread(() -> handler.onDeferredAppLinkDataFetched(
                target == null ? null : new AppLinkData(Uri.parse(target)))).start();
    }
}
