// Stand-in for com.google.firebase.FirebaseOptions (firebase-common is not served for this build): the app's Firebase
// settings, read from the app's string resources by name as the library reads them (gcm_defaultSenderId, project_id,
// google_api_key); a missing one reads as null.
package com.google.firebase;

import android.content.Context;

public final class FirebaseOptions {
    private final String gcmSenderId;
    private final String projectId;
    private final String apiKey;

    private FirebaseOptions(String gcmSenderId, String projectId, String apiKey) {
        this.gcmSenderId = gcmSenderId;
        this.projectId = projectId;
        this.apiKey = apiKey;
    }

    public static FirebaseOptions fromResource(Context context) {
        return new FirebaseOptions(read(context, "gcm_defaultSenderId"), read(context, "project_id"), read(context, "google_api_key"));
    }

    private static String read(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getApiKey() {
        return apiKey;
    }
}
