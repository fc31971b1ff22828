// Stand-in for Firebase Instance ID's com.google.firebase.iid.FirebaseInstanceId (per-sender FCM tokens). Each
// sender gets a random token the first time one is asked for; it stays until deleted, for the life of the process.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final Map<String, String> tokens = new HashMap<>();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken(String authorizedEntity, String scope) throws IOException {
        String key = authorizedEntity + "|" + scope;
        String token = tokens.get(key);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":" + authorizedEntity;
            tokens.put(key, token);
        }
        return token;
    }

    public synchronized void deleteToken(String authorizedEntity, String scope) throws IOException {
        tokens.remove(authorizedEntity + "|" + scope);
    }
}
