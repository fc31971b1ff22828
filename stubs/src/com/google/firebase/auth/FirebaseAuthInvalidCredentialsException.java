// Plain stand-in for Firebase Authentication's FirebaseAuthInvalidCredentialsException (firebase-auth; not served).
// See FirebaseAuth.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
