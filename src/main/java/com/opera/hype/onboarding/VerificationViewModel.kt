/*
 * Drives an SMS code verification screen by turning input flows into one parcelable view state and
 * one-shot events. Callers push into the public flows: received SMS codes, the loading flag, the
 * clear flag, resend and sign-in results, and the resend countdown. Observers launched in
 * viewModelScope react to these. They update the bound code field and the view state, or emit an
 * Event through sendAction. The observers are property initializers, so each starts in declaration
 * order once construction reaches it.
 */
package com.opera.hype.onboarding

import android.content.Context
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.opera.app.sports.R
import com.opera.hype.onboarding.FirebaseSignInUseCase.SignInResult
import com.opera.hype.onboarding.RequestSmsUseCase.VerificationResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import java.util.concurrent.TimeUnit
import unnamed.ActionViewModel
import androidx.lifecycle.SavedStateHandle
import unnamed.SharedUtils
import unnamed.SmsCode
import unnamed.bindState

internal class VerificationViewModel(
    context: Context,
    state: SavedStateHandle
) : ActionViewModel<VerificationViewModel.Event>() {

    /**
     * One-shot outcomes emitted through sendAction for the screen to consume once, unlike the view
     * state, which is re-read.
     */
    sealed class Event {
        object ResentCode : Event()
        object Verified : Event()
        object Failed : Event()
    }

    /** Outcomes the screen acts on: an error with its retry, or going on to the profile step. */
    sealed class UiAction {
        object VerificationError : UiAction()
        object RequestError : UiAction()
        object OpenProfile : UiAction()
    }

    /**
     * A string resource plus optional format arguments; RawValue lets the untyped argument list go
     * into the parcel.
     */
    @Parcelize
    data class TextFieldError(
        @StringRes val resId: Int,
        val params: List<@RawValue Any>?
    ) : Parcelable

    /**
     * Defaults describe the idle screen: resend enabled but hidden, input enabled, no spinner, no
     * error and no countdown text.
     */
    @Parcelize
    data class ViewState(
        val resendButtonEnabled: Boolean = true,
        val resendButtonVisible: Boolean = false,
        val verificationCodeEditTextEnabled: Boolean = true,
        val spinnerVisible: Boolean = false,
        val textFieldError: TextFieldError? = null,
        val remainingSeconds: String = ""
    ) : Parcelable

    val smsCodes = MutableStateFlow<SmsCode?>(null)

    val loading = MutableStateFlow(false)

    val clearCodeFlag = MutableStateFlow(false)

    val resendResults: MutableSharedFlow<VerificationResult> = SharedUtils.newDropOldestChannel()

    val verifyResults: MutableSharedFlow<FirebaseSignInUseCase.SignInResult> = SharedUtils.newDropOldestChannel()

    val codeDraft = MutableStateFlow("")

    val resendCountdown = MutableStateFlow<ResendTimer.TimerState?>(null)

    /**
     * Bound through the saved state handle under its key, so the tip, entered code and view state
     * are read back from it.
     */
    val showResendTip = state.bindState("show-resend-sms-tip", false, viewModelScope)

    val showResendTipFlow = showResendTip.asStateFlow()

    val verificationCode = state.bindState("verification-code", "", viewModelScope)

    val verificationCodeFlow = verificationCode.asStateFlow()

    val viewState = state.bindState("view-state", ViewState(), viewModelScope)

    /**
     * Subscribe to received SMS codes.
     *
     * When a new code arrives, copy it to the code input.
     */
    private var autoSmsCodeObserver = smsCodes
        .onEach { sms ->
            sms?.code?.also { code ->
                if (verificationCode.value != code) {
                    // Skips the write when the field already holds this code, so an auto-filled
                    // code the user is viewing is not written again.
                    verificationCode.value = code
                }
            }
        }
        .launchIn(viewModelScope)

    /**
     * Clears the entered code when requested.
     */
    private var sendResultObserver = clearCodeFlag
        .onEach { clear ->
            if (clear) {
                // Only true clears the code. Because a state flow drops equal values, callers must
                // set the flag back to false before another true takes effect.
                verificationCode.value = ""
            }
        }
        .launchIn(viewModelScope)

    private var loadingObserver = loading
        .onEach { _loading ->
            if (_loading) {
                // Starting a request wipes any stale error so it does not show under the spinner.
                showError(null)
            }
            // Input and spinner are exclusive, so with loading true the field is disabled and the
            // spinner shown.
            viewState.value = viewState.value.copy(
                verificationCodeEditTextEnabled = !_loading,
                spinnerVisible = _loading
            )
        }
        .launchIn(viewModelScope)

    private var resendResultObserver = resendResults
        .onEach { result ->
            when (result) {
                is VerificationResult.Unsupported -> {
                    showError(
                        TextFieldError(
                            resId = R.string.hype_onboarding_verification_limit_exceeded,
                            params = null
                        )
                    )
                }
                is VerificationResult.Failed -> {
                    sendAction(Event.ResentCode)
                }
                is VerificationResult.InvalidPhone -> {
                    assert(false)
                }
                is VerificationResult.FakePassed -> {
                    assert(false)
                }
                else -> {}
            }
        }
        .launchIn(viewModelScope)

    private var verificationResultObserver = verifyResults
        .onEach { result ->
            when (result) {
                is SignInResult.SignedIn -> {
                    showError(null)
                    sendAction(Event.Verified)
                }
                is SignInResult.InvalidVerificationCode -> {
                    // The rejected code is passed as the format argument so the message can quote
                    // it.
                    showError(
                        TextFieldError(
                            resId = R.string.hype_onboarding_incorrect_verification_code,
                            params = listOf(result.code)
                        )
                    )
                    // Empties the field so the user types a fresh code after the error.
                    verificationCode.value = ""
                }

                is SignInResult.SessionExpired -> {
                    showError(
                        TextFieldError(
                            resId = R.string.hype_onboarding_sms_code_expired,
                            params = null
                        )
                    )
                    // An expired session makes the entered code useless, so it is cleared.
                    verificationCode.value = ""
                }

                is SignInResult.Failure -> {
                    sendAction(Event.Failed)
                }
            }
        }
        .launchIn(viewModelScope)

    init {
        viewModelScope.launch {
            // Ten seconds after creation the resend tip is switched on.
            delay(TimeUnit.SECONDS.toMillis(10L))
            showResendTip.value = true
        }
    }

    private var timerObserver = resendCountdown
        .onEach { timer ->
            if (timer != null) {
                val remainingSeconds = timer.timeUntilFinished
                // Example with duration 60. At 55 left the text is "(55)", and the button is
                // disabled and hidden because 55 > 50. At 50 it becomes visible but stays
                // disabled. At 0 the text is empty and the button is enabled.
                val remainingTime = if (remainingSeconds > 0) "($remainingSeconds)" else ""
                viewState.value = viewState.value.copy(
                    resendButtonEnabled = remainingSeconds <= 0,
                    resendButtonVisible = remainingSeconds <= timer.duration - 10,
                    remainingSeconds = remainingTime
                )

            }
        }
        .launchIn(viewModelScope)

    /**
     * Replaces only the error field and keeps the rest of the view state; null clears the error.
     */
    private fun showError(error: TextFieldError?) {
        viewState.value = viewState.value.copy(textFieldError = error)
    }
}
