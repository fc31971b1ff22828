/*
 * Asks for an SMS verification code for the view model's current phone number. Test numbers take a
 * local fake path, and all other numbers go through Firebase phone auth, suspending until a
 * callback resumes the coroutine. The outcome is written back into the view model's state,
 * preferences, logs and stats. Finally, isVerifying is cleared and the result is emitted on
 * requestEvents.
 */
package com.opera.hype.onboarding

import android.app.Activity
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.opera.hype.onboarding.RequestSmsUseCase.VerificationResult
import java.security.MessageDigest
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.NumberPreferences
import unnamed.RequestSmsCodeState
import unnamed.StatsEvent

suspend fun requestSmsCode(
    viewModel: OnboardingViewModel,
    forceResend: Boolean,
    activity: Activity
) {
    viewModel.isVerifying.value = true
    val phoneNumber = viewModel.phoneNumber.first()
    // The resend token must be read here, before requestSmsCodeState is set to null below.
    // Otherwise a forced resend would always pass a null token.
    val forceResendingToken =
        if (forceResend) viewModel.requestSmsCodeState.value?.resendToken else null
    if (forceResend) viewModel.stats.track(StatsEvent.Onboarding.ResendSmsCode)

    viewModel.requestSmsCodeState.value = null
    viewModel.smsCodeInput.value = null
    viewModel.countdownTimer.reset()

    val lazyRequestSmsUseCase = viewModel.lazyRequestSmsUseCase.get()
    val verificationResult = lazyRequestSmsUseCase.run {
        // Both conditions must hold: a non-empty test prefix, and a number starting with "+0".
        val fakeVerificationOn =
            fakeVerifier.testPhonePrefix.isNotEmpty() && phoneNumber.startsWith("+0")
        if (fakeVerificationOn) {
            // Test numbers skip the SMS and get a token derived from the current date
            Date().run {
                // The SHA-256 digest of "<formatted date>_<prefix>" is written as lowercase hex,
                // two characters per byte, and its first six characters become the token. The same
                // date and prefix therefore always produce the same token.
                val hash = MessageDigest.getInstance("SHA-256").digest(
                    "${fakeVerifier.dateFormat.format(this)}_${fakeVerifier.testPhonePrefix}".toByteArray(Charsets.UTF_8)
                ).joinToString("") { "%02x".format(Locale.ENGLISH, it) }
                VerificationResult.FakePassed(hash.take(6))
            }
        } else {
            // The coroutine stays suspended until VerificationCallbacks resumes it with a result,
            // and the timeout handed to Firebase is 60 seconds.
            suspendCancellableCoroutine<VerificationResult> { cont ->
                val callbacks = VerificationCallbacks(cont)
                val auth = firebaseAuth.get()
                val phoneAuthOptions = PhoneAuthOptions.newBuilder(auth)
                    .setPhoneNumber(phoneNumber)
                    .setActivity(activity)
                    .setTimeout(60_000L, TimeUnit.MILLISECONDS)
                    .setCallbacks(callbacks)
                // The token is attached only for a forced resend.
                forceResendingToken?.let(phoneAuthOptions::setForceResendingToken)
                PhoneAuthProvider.verifyPhoneNumber(phoneAuthOptions.build())
            }
        }
    }

    when (verificationResult) {
        is VerificationResult.InvalidPhone ->
            OnboardingViewModel.logger.warn("Invalid phone number: $phoneNumber")

        is VerificationResult.Unsupported -> {
            OnboardingViewModel.logger.error(null, "Activation limit exceeded: phone=$phoneNumber")
            viewModel.stats.track(StatsEvent.Onboarding.ActivationLimitExceeded)
        }

        is VerificationResult.CodeSent -> {
            OnboardingViewModel.logger.info("SMS code sent: phone=$phoneNumber, $verificationResult")
            // Restart the resend countdown
            viewModel.countdownTimer.run {
                // The running timer is cancelled before a new one starts, so only one countdown
                // runs, measured from now.
                timer?.cancel()
                start(state.value.duration, System.currentTimeMillis())
            }
            viewModel.lastConfirmedPhoneNumber.value = phoneNumber
            // The verification id and resend token are kept so that a later forced resend can
            // reuse the token.
            viewModel.requestSmsCodeState.value =
                RequestSmsCodeState(
                    verificationResult.verificationId, verificationResult.resendToken
                )
        }

        is VerificationResult.Verified -> {
            OnboardingViewModel.logger.info(
                "On phone number verified: phone=$phoneNumber," +
                        " credential=${verificationResult.credential}"
            )
            // When Firebase verifies the number without a typed code, its credential goes straight
            // to sign-in.
            viewModel.verifySmsCode(verificationResult.credential)
        }

        is VerificationResult.FakePassed -> {
            OnboardingViewModel.logger.info(
                "Fake verification completed: phone=$phoneNumber"
            )
            // The fake path stores the number and token directly and does not go through Firebase
            // sign-in.
            viewModel.prefs.run {
                NumberPreferences.saveValue(this, "number", phoneNumber)
                NumberPreferences.saveValue(this, "verification-token", verificationResult.token)
            }
        }

        is VerificationResult.Failed ->
            OnboardingViewModel.logger.error(
                verificationResult.exception, "Failed to request SMS code: $phoneNumber"
            )
    }

    viewModel.isVerifying.value = false
    // tryEmit never suspends, and its return value is ignored here.
    viewModel.requestEvents.tryEmit(verificationResult)
}
