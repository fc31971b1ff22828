/*
 * Holds the state of phone-number onboarding: the chosen country, the national number, SMS
 * verification progress and sign-in results. Most fields are bound to a SavedStateHandle under
 * string keys. The starting country and number come from stored preferences when a number is
 * saved, and otherwise from SIM region info. They combine into an E.164 number that is stored
 * after a successful sign-in. verifySmsCode hands a credential to the Firebase sign-in use case,
 * and handleSignInResult records the outcome, clears the pending input and emits the result.
 */
package com.opera.hype.onboarding

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.firebase.auth.PhoneAuthCredential
import com.opera.hype.onboarding.FirebaseSignInUseCase.SignInResult
import com.opera.hype.onboarding.RequestSmsUseCase.VerificationResult
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import unnamed.BaseViewModel
import unnamed.CallingCodesRepository
import unnamed.Country
import dagger.Lazy
import unnamed.Logger
import unnamed.NumberPreferences
import unnamed.PhoneNumberFormatter
import unnamed.RequestSmsCodeState
import unnamed.StatsEvent
import unnamed.StatsManager
import unnamed.bindState
import unnamed.getCountryCodesInfo
import unnamed.getValue

class OnboardingViewModel(
    context: Context,
    internal val callingCodesRepository: CallingCodesRepository,
    internal val prefs: NumberPreferences,
    internal val lazyRequestSmsUseCase: Lazy<RequestSmsUseCase>,
    internal val lazyFirebaseSignInUseCase: Lazy<FirebaseSignInUseCase>,
    state: SavedStateHandle,
    internal val stats: StatsManager
) : BaseViewModel() {

    companion object {
        internal val logger get() = Logger.get("Onboarding")
    }

    internal val simInfo = getCountryCodesInfo(context)

    /**
     * Each use case is resolved from its Dagger Lazy only on first access, through the getValue
     * delegate.
     */
    private val requestSmsUseCase: RequestSmsUseCase by lazyRequestSmsUseCase
    private val firebaseSignInUseCase: FirebaseSignInUseCase by lazyFirebaseSignInUseCase

    /**
     * With no stored number, the starting country comes from the SIM's default region. Otherwise
     * it is looked up from the stored number.
     */
    internal val selectedCountry =
        state.bindState<Country?>(
            "selected-country",
            if (prefs.number.isBlank()) {
                // Falls back to "ng" when neither SIM nor network report a region
                val regionCode = simInfo.defaultRegionCode(null).orEmpty()
                    .ifBlank { "ng" }
                callingCodesRepository.getCountryByRegion(regionCode.uppercase(Locale.ENGLISH))
            } else {
                callingCodesRepository.findCountryByNumber(
                    simInfo,
                    prefs.number
                )
            },
            viewModelScope
        )
    val selectedCountryFlow = selectedCountry.asStateFlow()

    private val nationalPhoneNumber =
        state.bindState(
            "national-phone-number",
            PhoneNumberFormatter.parseToLong(prefs.number)?.toString() ?: "",
            viewModelScope
        )
    val nationalPhoneNumberFlow = nationalPhoneNumber.asStateFlow()

    fun setPhoneNumber(number: String) {
        nationalPhoneNumber.value = number
    }

    /**
     * For calling code 234 and number "8012345678", the formatter receives "+2348012345678". With
     * no country, the prefix becomes "+0". Eager sharing keeps .value current, which
     * handleSignInResult depends on when it saves the number.
     */
    val phoneNumber = combine(selectedCountry, nationalPhoneNumber) { country, number ->
        PhoneNumberFormatter.formatNumber(
            "+${country?.callingCode ?: 0}$number",
            PhoneNumberUtil.PhoneNumberFormat.E164,
            null
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    internal val lastConfirmedPhoneNumber =
        state.bindState<String?>("last-confirmed-phone-number", null, viewModelScope)
    val lastConfirmedPhoneNumberFlow = lastConfirmedPhoneNumber.asStateFlow()

    internal val isUserSelectedCountry =
        state.bindState("is-user-selected-country", false, viewModelScope)
    val isUserSelectedCountryFlow = isUserSelectedCountry.asStateFlow()

    internal val isVerifying = MutableStateFlow(false)
    val isVerifyingFlow = isVerifying.asStateFlow()

    internal val requestSmsCodeState =
        state.bindState<RequestSmsCodeState?>("request-sms-code-state", null, viewModelScope)

    /**
     * With one extra buffer slot, tryEmit can hand a result to a slow collector without
     * suspending.
     */
    val requestEvents = MutableSharedFlow<VerificationResult>(extraBufferCapacity = 1)

    internal val countdownTimer = ResendTimer(TimeUnit.SECONDS)
    private val verifySmsCodeStartedAt =
        state.bindState("verify-sms-code-started0at", 0L, viewModelScope)

    internal val smsCodeInput = MutableStateFlow<PhoneAuthCredential?>(null)
    val smsCodeInputFlow = smsCodeInput.asStateFlow()

    val signInResults = MutableSharedFlow<SignInResult>(extraBufferCapacity = 1)

    /**
     * True while a verification is running or while a submitted credential awaits its sign-in
     * result.
     */
    val isVerifyingPhoneNumber = combine(isVerifying, smsCodeInput.map { it != null }) { verifying, hasInput ->
        verifying || hasInput
    }

    init {
        // Rebuilds the resend countdown after restore from the saved start time, using a 60000 ms
        // window. For example, a start 45000 ms ago leaves 15000 ms, so the timer restarts at 15
        // seconds with the original startedAt.
        run {
            val startedAt = verifySmsCodeStartedAt.value
            if (startedAt == 0L) {
                return@run
            }
            // Cancels any running timer first, so the restored timer is the only one ticking.
            countdownTimer.timer?.cancel()
            val state = countdownTimer.state.value
            // The conversion truncates, so less than one second left (for example, 500 ms) becomes
            // 0 and counts as finished.
            val remainingSeconds = TimeUnit.SECONDS.convert(
                60000L - (System.currentTimeMillis() - startedAt),
                TimeUnit.MILLISECONDS
            )
            if (remainingSeconds <= 0 || remainingSeconds >= state.duration) {
                countdownTimer.state.value = state.copy(timeUntilFinished = 0)
                return@run
            }
            countdownTimer.start(remainingSeconds, startedAt)
        }

        // Saves startedAt only when it changes, so that init can rebuild the timer after process
        // recreation. State updates that keep the same startedAt are skipped.
        countdownTimer.state.distinctUntilChangedBy {
            it.startedAt
        }.onEach {
            verifySmsCodeStartedAt.value = it.startedAt
        }.launchIn(viewModelScope)
    }

    suspend fun verifySmsCode(input: PhoneAuthCredential) {
        // Setting the input before the suspending call keeps isVerifyingPhoneNumber true while
        // sign-in runs.
        smsCodeInput.value = input
        val result = firebaseSignInUseCase.execute(input)
        handleSignInResult(result)
    }

    internal fun handleSignInResult(result: SignInResult) {
        when (result) {
            is SignInResult.SignedIn -> {
                logger.info("On signed in")
                // Saves the token and the current E.164 number from phoneNumber.
                NumberPreferences.saveValue(prefs, "verification-token", result.token)
                NumberPreferences.saveValue(prefs, "number", phoneNumber.value)
                stats.track(StatsEvent.Onboarding.OnboardingSignedIn)
            }
            is SignInResult.InvalidVerificationCode -> {
                logger.warn("Invalid code: ${result.code}")
                stats.track(StatsEvent.Onboarding.InvalidCode)
            }
            is SignInResult.SessionExpired -> {
                logger.warn("SMS code expired")
                // An expired session stops the resend countdown.
                countdownTimer.stop()
                stats.track(StatsEvent.Onboarding.InvalidCode)
            }
            is SignInResult.Failure -> {
                logger.error(null, "Sign-in failed: ${result.reason}")
            }
        }
        // The pending input is cleared in every branch before the result is emitted. The return
        // value of tryEmit is not checked.
        smsCodeInput.value = null
        signInResults.tryEmit(result)
    }
}
