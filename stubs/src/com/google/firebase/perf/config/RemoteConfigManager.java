// Plain stand-in for Firebase Performance Monitoring's remote config manager (firebase-perf, not served): the one instance.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private static final RemoteConfigManager instance = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return instance;
    }
}
