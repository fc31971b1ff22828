// Plain stand-in for Firebase Authentication's AuthCredential (firebase-auth; not served). See FirebaseAuth.
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();
}
