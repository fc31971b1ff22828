/*
 * Holds what a phone-number SMS verification needs and turns Firebase's phone-auth callbacks into
 * one suspended result. VerificationCallbacks is given the continuation of a suspended caller.
 * Whichever of the completed, failed or code-sent callbacks arrives first resumes it with the
 * matching VerificationResult, and later callbacks are dropped. Firebase Auth is held lazily, so
 * it is only created when first asked for.
 */
package com.opera.hype.onboarding

import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import unnamed.FakePhoneAuth

/**
 * What the SMS request needs: the test-phone secret and Firebase Auth. requestSmsCode runs the
 * request and turns Firebase's callbacks into one [VerificationResult].
 */
class RequestSmsUseCase(
    val fakeVerifier: FakePhoneAuth,
    val firebaseAuth: dagger.Lazy<FirebaseAuth>,
) {

    sealed class VerificationResult {
        object InvalidPhone : VerificationResult()
        object Unsupported : VerificationResult()
        /**
         * The verification id and the resend token are what a later code check or forced resend
         * needs.
         */
        data class CodeSent(
            val verificationId: String,
            val resendToken: PhoneAuthProvider.ForceResendingToken,
        ) : VerificationResult()
        /**
         * Firebase verified the number without the user typing a code.
         */
        data class Verified(val credential: PhoneAuthCredential) : VerificationResult()
        data class FakePassed(val token: String) : VerificationResult()
        data class Failed(val exception: Exception) : VerificationResult()
    }

    /** Resumes [cont] once, with the first outcome Firebase reports. */
    inner class VerificationCallbacks(
        private val cont: CancellableContinuation<VerificationResult>,
    ) : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        private fun finish(result: VerificationResult) {
            // A cancelled continuation, or one already resumed by an earlier callback, is not
            // active. Checking first avoids resuming twice, which would throw.
            if (cont.isActive) cont.resume(result)
        }

        override fun onVerificationCompleted(credential: PhoneAuthCredential) =
            finish(VerificationResult.Verified(credential))

        /**
         * An invalid-credentials failure is reported as a bad phone number. Any other Firebase
         * failure keeps its exception.
         */
        override fun onVerificationFailed(exception: FirebaseException) = finish(
            if (exception is FirebaseAuthInvalidCredentialsException) VerificationResult.InvalidPhone
            else VerificationResult.Failed(exception)
        )

        override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) =
            finish(VerificationResult.CodeSent(verificationId, token))
    }
}
