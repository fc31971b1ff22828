// Plain stand-in for Firebase Authentication's GetTokenResult (firebase-auth; not served). See FirebaseUser.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
