/*
 * Holds the phone-number step of onboarding: the chosen country, the typed and formatted number, a
 * loading flag and an error message id. These feed a combined flow that decides whether the verify
 * button is enabled. SMS-request results and sign-in results arrive on two shared flows.
 * Collectors started in init turn them into UI actions, error messages and stats events. The
 * collectors only see values emitted after the view model is created, because they are launched in
 * its scope from init.
 */
package com.opera.hype.onboarding

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.opera.app.sports.R
import com.opera.hype.onboarding.FirebaseSignInUseCase.SignInResult as SubmitResult
import com.opera.hype.onboarding.RequestSmsUseCase.VerificationResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import unnamed.ActionViewModel
import unnamed.Country
import androidx.lifecycle.SavedStateHandle
import unnamed.Logger
import unnamed.NumberPreferences
import unnamed.PhoneNumberFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import unnamed.StatsEvent
import unnamed.StatsManager
import unnamed.bindState

class PhoneNumberViewModel(
    state: SavedStateHandle,
    private val stats: StatsManager,
    prefs: NumberPreferences,
) : ActionViewModel<PhoneNumberViewModel.PhoneNumberUiEvent>() {

    sealed class PhoneNumberUiEvent {
        object Idle : PhoneNumberUiEvent()
        object CodeSent : PhoneNumberUiEvent()
        object Loading : PhoneNumberUiEvent()
        object Error : PhoneNumberUiEvent()
    }

    val selectedCountry = MutableStateFlow<Country?>(null)
    val formattedPhone = MutableStateFlow("")

    val completionEvents = MutableSharedFlow<VerificationResult?>()
    val profileResults = MutableSharedFlow<SubmitResult?>()
    val loading = MutableStateFlow(false)
    val phoneInput = MutableStateFlow("")

    val nationalPhoneNumber = MutableStateFlow<String?>(null)

    /**
     * The error is a string resource id, or null when there is no error, and it is bound to the
     * "phone-number-error-id" key of the SavedStateHandle.
     */
    private val _phoneNumberError =
        state.bindState<Int?>("phone-number-error-id", null, viewModelScope)
    val phoneNumberError: StateFlow<Int?> = _phoneNumberError.asStateFlow()

    /**
     * Starts true only when no number has been saved in the preferences yet.
     */
    val autoDetectPhoneNumber =
        state.bindState("auto-detect-phone-number", prefs.number.isEmpty(), viewModelScope)

    /** A click on the phone number field asks for the device's number hint again. */
    fun onEvent(event: OnboardingState.Event) {
        if (event == OnboardingState.Event.Click) autoDetectPhoneNumber.value = true
    }

    /**
     * Pass null to clear the message, as every success branch in init does.
     */
    fun setPhoneNumberError(@StringRes error: Int?) {
        _phoneNumberError.value = error
    }

    /**
     * Because of stateIn with SharingStarted.Eagerly, the button is disabled (false) until the
     * first combined value is computed, and it keeps updating for the view model's whole lifetime.
     */
    val verifyProfileButtonState = combine(
        formattedPhone,
        selectedCountry,
        _phoneNumberError,
        loading,
        combine(phoneInput, nationalPhoneNumber) { input, _ -> input },
    ) { number, country, error, loading, input ->
        updateVerifyProfileButtonState(
            number,
            country,
            error,
            loading,
            input
        )
    }.stateIn(
        viewModelScope, SharingStarted.Eagerly, initialValue = false
    )

    /**
     * Enables the button only for a number longer than four characters, with a country chosen, no
     * error and no request in flight. For example, "1234" is rejected and "12345" passes this
     * first check.
     */
    private fun updateVerifyProfileButtonState(
        number: String?,
        country: Country?,
        error: Int?,
        loading: Boolean,
        input: String?,
    ): Boolean {
        if (number == null
            || number.length <= 4
            || country == null
            || error != null
            || loading
        ) {
            return false
        }
        // With no raw input there is nothing to compare against, so the button is enabled.
        if (input.isNullOrEmpty()) return true

        // If the user has typed something, the stored national number must equal the E.164 form of
        // "+<calling code><number>". For example, calling code 44 and number "12345678" are
        // formatted from "+4412345678". A mismatch disables the button.
        val inputPhoneNumber = nationalPhoneNumber.value
        val formattedFromInput = PhoneNumberFormatter.formatNumber(
            "+${country.callingCode}$number",
            PhoneNumberFormat.E164,
            null
        )
        return inputPhoneNumber == formattedFromInput
    }

    init {
        // CodeSent, FakePassed and Verified clear the error and track both acceptance events.
        // InvalidPhone and Unsupported only set a message, with no UI action, and a null value is
        // ignored.
        completionEvents.onEach {
            when (it) {
                is VerificationResult.CodeSent -> {
                    setPhoneNumberError(null)
                    sendAction(PhoneNumberUiEvent.CodeSent)
                    stats.track(StatsEvent.Onboarding.PhoneNumberAccepted)
                    stats.track(StatsEvent.Onboarding.VerificationStarted)
                }

                is VerificationResult.Failed -> {
                    setPhoneNumberError(null)
                    sendAction(PhoneNumberUiEvent.Error)
                }

                is VerificationResult.FakePassed -> {
                    sendAction(PhoneNumberUiEvent.Idle)
                    setPhoneNumberError(null)
                    stats.track(StatsEvent.Onboarding.PhoneNumberAccepted)
                    stats.track(StatsEvent.Onboarding.VerificationStarted)
                }

                is VerificationResult.InvalidPhone -> {
                    setPhoneNumberError(R.string.hype_onboarding_invalid_phone_number_format)
                }

                is VerificationResult.Unsupported -> {
                    setPhoneNumberError(R.string.hype_onboarding_verification_limit_exceeded)
                }

                is VerificationResult.Verified -> {
                    setPhoneNumberError(null)
                    stats.track(StatsEvent.Onboarding.PhoneNumberAccepted)
                    stats.track(StatsEvent.Onboarding.VerificationStarted)
                }

                else -> { /* no op */
                }
            }
        }
            .launchIn(viewModelScope)

        // Failure, SessionExpired and an invalid code all surface as Error, and only an invalid
        // code is also logged. A successful sign-in returns the UI to Idle.
        profileResults.onEach {
            when (it) {
                is SubmitResult.Failure,
                is SubmitResult.SessionExpired,
                    -> sendAction(PhoneNumberUiEvent.Error)

                is SubmitResult.InvalidVerificationCode -> {
                    sendAction(PhoneNumberUiEvent.Error)
                    Logger.forTag("PhoneNumberViewModel")
                        .error(null, it.code)
                }

                is SubmitResult.SignedIn -> {
                    sendAction(PhoneNumberUiEvent.Idle)
                }

                else -> { /* no op */
                }
            }
        }
            .launchIn(viewModelScope)

        // Picking a country clears any earlier error, and a null selection leaves it as it is.
        selectedCountry.onEach {
            if (it != null) {
                setPhoneNumberError(null)
            }
        }
            .launchIn(viewModelScope)
    }
}
