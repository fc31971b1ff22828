// Plain stand-in for Firebase Authentication (firebase-auth; not served): phone sign-in without a Firebase project.
// verifyPhoneNumber opens a verification session and, like the Auth emulator, writes its 6-digit code to the log
// instead of sending an SMS; signInWithCredential checks the code against that session (a session ends when it signs
// in; an unknown one counts as expired) and signs in a local user.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final String TAG = "FirebaseAuth";
    private static FirebaseAuth instance;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    private FirebaseUser currentUser;

    static final class Session {
        final String phoneNumber;
        final String code;

        Session(String phoneNumber, String code) {
            this.phoneNumber = phoneNumber;
            this.code = code;
        }
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Starts a session for the number; returns its verification id. */
    synchronized String startVerification(String phoneNumber) {
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1_000_000));
        sessions.put(verificationId, new Session(phoneNumber, code));
        Log.i(TAG, "Verification code for " + phoneNumber + ": " + code);
        return verificationId;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!(credential instanceof PhoneAuthCredential)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_CREDENTIAL", "Only phone credentials are supported"));
        }
        PhoneAuthCredential phone = (PhoneAuthCredential) credential;
        Session session = sessions.get(phone.getVerificationId());
        if (session == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_SESSION_EXPIRED", "The verification session has expired"));
        }
        if (!session.code.equals(phone.getSmsCode())) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_CODE", "The SMS verification code is invalid"));
        }
        sessions.remove(phone.getVerificationId());
        currentUser = new FirebaseUser(UUID.randomUUID().toString(), session.phoneNumber);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
