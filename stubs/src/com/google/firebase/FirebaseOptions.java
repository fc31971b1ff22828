// Stand-in for com.google.firebase.FirebaseOptions (firebase-common is not served for this build): the app's Firebase
// settings, read from the app's string resources by name as the library reads them (gcm_defaultSenderId, project_id);
// a missing one reads as null.
package com.google.firebase;

import android.content.Context;

public final class FirebaseOptions {
    private final String gcmSenderId;
    private final String projectId;

    private FirebaseOptions(String gcmSenderId, String projectId) {
        this.gcmSenderId = gcmSenderId;
        this.projectId = projectId;
    }

    public static FirebaseOptions fromResource(Context context) {
        return new FirebaseOptions(read(context, "gcm_defaultSenderId"), read(context, "project_id"));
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
}
