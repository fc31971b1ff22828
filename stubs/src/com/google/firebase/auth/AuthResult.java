// Plain stand-in for Firebase Authentication's AuthResult (firebase-auth; not served). See FirebaseAuth.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
