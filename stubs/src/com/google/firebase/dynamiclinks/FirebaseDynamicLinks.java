// Stand-in for Firebase Dynamic Links' com.google.firebase.dynamiclinks.FirebaseDynamicLinks (firebase-dynamic-links is
// not served at a version that fits this build). Resolves long dynamic links on the device: the deep link is the "link"
// query parameter and the minimum app version the "amv" one. Short links need Google's server, so they resolve to no
// link data.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    /** The link data of a long dynamic link; null (as a result) when the link carries no deep link. */
    public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLink) {
        if (dynamicLink == null || dynamicLink.isOpaque()) {
            return Tasks.forResult(null);
        }
        String link = dynamicLink.getQueryParameter("link");
        if (link == null || link.isEmpty()) {
            return Tasks.forResult(null);
        }
        int minimumVersion = 0;
        String amv = dynamicLink.getQueryParameter("amv");
        if (amv != null) {
            try {
                minimumVersion = Integer.parseInt(amv);
            } catch (NumberFormatException ignored) {
                minimumVersion = 0;
            }
        }
        return Tasks.forResult(new PendingDynamicLinkData(Uri.parse(link), minimumVersion, System.currentTimeMillis()));
    }
}
