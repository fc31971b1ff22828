// Plain stand-in for Firebase Authentication's PhoneAuthProvider (firebase-auth; not served): no SMS is sent; the
// session's code goes to the log (see FirebaseAuth) and onCodeSent is called on the main thread. A number that is not
// in E.164 form fails with ERROR_INVALID_PHONE_NUMBER.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.FirebaseException;

/**
 * Verification here never calls onVerificationCompleted or onCodeAutoRetrievalTimeOut and ignores
 * the resend token, whereas the library may verify instantly or auto-retrieve the SMS and later
 * time out.
 */
public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";

    public static class ForceResendingToken implements Parcelable {
        public static final Creator<ForceResendingToken> CREATOR = new Creator<ForceResendingToken>() {
            @Override
            public ForceResendingToken createFromParcel(Parcel in) {
                return new ForceResendingToken();
            }

            @Override
            public ForceResendingToken[] newArray(int size) {
                return new ForceResendingToken[size];
            }
        };

        ForceResendingToken() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!options.phoneNumber.matches("\\+[0-9]{6,15}")) {
            main.post(() -> options.callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect")));
            return;
        }
        String verificationId = options.auth.startVerification(options.phoneNumber);
        main.post(() -> options.callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }
}
