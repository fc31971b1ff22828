// Stand-in for FirebaseApp (com.google.firebase:firebase-common; the served versions need the google-services values
// this project doesn't have): initializeApp keeps the application context, getInstance returns the app, getOptions
// the settings read from the app's resources.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new FirebaseApp(app != null ? app : context);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /** The app's settings, read from its resources. */
    public FirebaseOptions getOptions() {
        return FirebaseOptions.fromResource(applicationContext);
    }

    /** The app's Firebase components; this stand-in has one, FirebaseMessaging. */
    public <T> T get(Class<T> type) {
        if (type == com.google.firebase.messaging.FirebaseMessaging.class) {
            return type.cast(com.google.firebase.messaging.FirebaseMessaging.getInstance());
        }
        return null;
    }
}
