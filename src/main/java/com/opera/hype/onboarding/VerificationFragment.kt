/*
 * Runs the SMS-code step of phone verification during onboarding. The code is submitted when the
 * user types the sixth character or presses the keyboard's done action. Each submission builds a
 * Firebase phone credential from the pending request's verification id and passes it to the
 * nav-graph-scoped verificationViewModel. That view model holds the request state, phone number,
 * countdown and sign-in results. The fragment-scoped onboardingViewModel holds the entered code,
 * view state and UI actions, and its inputs are wired from the shared model in onCreate and
 * onCreateView. Rendering collectors start in onViewStateRestored, after onViewCreated has bound
 * the views.
 */
package com.opera.hype.onboarding

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.navGraphViewModels
import com.google.firebase.auth.PhoneAuthProvider
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.opera.app.sports.R
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.AppComponentHolder
import unnamed.BaseInjectedFragment
import unnamed.HypeOnboardingVerificationBinding
import unnamed.LocaleUtils
import unnamed.PhoneNumberFormatter
import unnamed.BugReporter
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import unnamed.UiActionListener
import unnamed.collectInto
import unnamed.emitInto
import unnamed.observeWithLifecycle
import unnamed.report
import unnamed.showSnackbar
import unnamed.autoCleared

class VerificationFragment : BaseInjectedFragment(R.layout.hype_onboarding_verification) {

    /**
     * Used by the report-problem snackbar actions and by the reportProblem button.
     */
    @Inject lateinit var problemReporter: BugReporter

    /**
     * Assigned in onViewCreated; every collector that reads it is launched in viewLifecycleOwner's
     * scope after that assignment.
     */
    private var views: HypeOnboardingVerificationBinding by autoCleared()

    /**
     * Scoped to the hype_onboarding_navigation graph, so every fragment in that graph shares one
     * instance along with its SMS request state and countdown.
     */
    private val verificationViewModel: OnboardingViewModel by navGraphViewModels(R.id.hype_onboarding_navigation) {
        defaultViewModelProviderFactory
    }

    /**
     * Scoped to this fragment alone.
     */
    private val onboardingViewModel: VerificationViewModel by viewModels()

    override fun onAttach(context: Context) {
        // Injects before the base attach work runs, so problemReporter is initialized before any
        // listener below can use it.
        AppComponentHolder.component().inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the fragment's lifecycleScope rather than the view's, so loading and countdown
        // state keep flowing while no view exists.
        verificationViewModel.isVerifyingPhoneNumber.collectInto(onboardingViewModel.loading, lifecycleScope)

        verificationViewModel.countdownTimer.state.collectInto(onboardingViewModel.resendCountdown, lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Share events and errors between the two view models
        verificationViewModel.requestEvents
            .emitInto(onboardingViewModel.resendResults, viewLifecycleOwner.lifecycleScope)

        // submitCode's missing-request failure is also emitted into signInResults, so it reaches
        // verifyResults by this same path.
        verificationViewModel.signInResults
            .emitInto(onboardingViewModel.verifyResults, viewLifecycleOwner.lifecycleScope)

        return view
    }

    // Shows failures with an action for reporting the problem
    private val snackbarObserver = UiActionListener<VerificationViewModel.Event> { action ->
        when (action) {
            is VerificationViewModel.Event.Failed -> showSnackbar(R.string.hype_something_went_wrong) {
                // Passes this fragment to report, as the reportProblem button does.
                it.setAction(R.string.hype_onboarding_report_problem) { problemReporter.report(this) }
            }
            is VerificationViewModel.Event.ResentCode -> showSnackbar(R.string.hype_something_went_wrong) {
                it.setAction(R.string.hype_onboarding_report_problem) { problemReporter.report(this) }
            }
            // A verified number goes on to the profile step.
            is VerificationViewModel.Event.Verified -> findNavController().navigate(
                ActionOnlyNavDirections(R.id.hype_action_hypeVerificationFragment_to_hypeProfileFragment)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        views = HypeOnboardingVerificationBinding.bind(view)

        views.verificationCode.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) = Unit
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                // Fires on every edit, including the setText write-back from the verificationCode
                // collector in onViewStateRestored.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val newText = s.toString()

                    // Skips identical text so the write-back from verificationCode below does not loop,
                    // and the same code is never submitted twice in a row.
                    if (onboardingViewModel.verificationCode.value != newText) {
                        onboardingViewModel.verificationCode.value = newText

                        // Submits exactly at six characters: typing "12345" does nothing, and the
                        // sixth digit submits "123456". A further character makes the length seven
                        // and does not resubmit.
                        if (newText.count() == 6) {
                            // Submit the code
                            submitCode(newText)
                        }
                    }
                }
            })

            // Submit the code from the keyboard's done action
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Returns true only for IME_ACTION_DONE so other actions keep their default handling.
            // This path submits the text at any length, for example a four-digit code.
            setOnEditorActionListener { _, actionId, _ ->
                var handled = true
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> submitCode(text.toString())
                    else -> handled = false
                }
                handled
            }
        }

        views.resendVerificationCode.setOnClickListener {
            // The activity is captured here, on the click, because requireActivity throws once the
            // fragment is detached. The request is launched in the shared model's scope, so it
            // outlives this view.
            val activity = requireActivity()
            verificationViewModel.viewModelScope.launch { requestSmsCode(verificationViewModel, true, activity) }
        }
        views.reportProblem.setOnClickListener { problemReporter.report(this) }

        // Routes UI actions to snackbarObserver for the lifetime of this view.
        onboardingViewModel.uiActions
            .observeWithLifecycle(viewLifecycleOwner, snackbarObserver)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val context = requireContext()
        // Read once; its country code is the default region used when formatting every emitted
        // phone number.
        val locale = LocaleUtils.getLocale(context)

        verificationViewModel.phoneNumber.onEach { phoneNumber ->
            val phoneNumberView = views.phoneNumber
            val defaultRegion = locale.country
            phoneNumberView.text = PhoneNumberFormatter.formatNumber(
                phoneNumber,
                PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL,
                defaultRegion
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Applies the whole view state on each emission, so each field reflects only the latest
        // state.
        onboardingViewModel.viewState.onEach { v ->
            views.spinner.visibility = if (v.spinnerVisible) VISIBLE else GONE
            views.resendVerificationCode.isEnabled = v.resendButtonEnabled
            views.verificationCode.isEnabled = v.verificationCodeEditTextEnabled
            // Resolves the error from its resource id, spreading params as format arguments when
            // they are present; a null textFieldError clears the error.
            views.verificationCodeTextInputLayout.error = v.textFieldError?.let {
                if (it.params != null) {
                    getString(it.resId, *it.params.toTypedArray())
                } else {
                    getString(it.resId)
                }
            }
            views.resendVerificationCode.isEnabled = v.resendButtonEnabled
            views.resendVerificationCode.visibility = if (v.resendButtonVisible) VISIBLE else GONE
            // Joins the button label and the remaining seconds with a space, for example "Resend
            // 30" if the label were "Resend" and remainingSeconds were 30.
            views.resendVerificationCode.text = String.format(
                Locale.getDefault(),
                "%s %s",
                getString(R.string.hype_onboarding_resend_sms_button),
                v.remainingSeconds
            )
            // The report button appears only while the code field shows an error.
            views.reportProblem.visibility = if (v.textFieldError != null) VISIBLE else GONE
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        onboardingViewModel.verificationCode.onEach {
            // The comparison makes setText, which triggers onTextChanged, run only when the
            // model's code differs from the field, for example after a restore.
            if (views.verificationCode.text.toString() != it) {
                views.verificationCode.setText(it)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        onboardingViewModel.showResendTipFlow.onEach { showTips ->
            val tips = views.resendVerificationSmsTips
            // Fades over 300 ms. Tips become VISIBLE at the start of a fade-in, so the fade can be
            // seen, and GONE only after a fade-out ends, so they stop taking layout space last.
            tips.animate()
                .setDuration(300)
                .alpha(if (showTips) 1.0f else 0.0f)
                .withStartAction { if (showTips) tips.visibility = VISIBLE }
                .withEndAction { if (!showTips) tips.visibility = GONE }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** Shows the error with a retry action (FragmentActionConsumer, VerificationViewModel.UiAction). */
    internal fun showErrorMessage(message: Int, retry: () -> Unit) {
        showSnackbar(message) { it.setAction(R.string.hype_snackbar_try_again) { retry() } }
    }

    /**
     * Resubmits whatever the field currently holds, whatever its length.
     */
    internal fun retryVerification() = submitCode(views.verificationCode.text.toString())

    internal fun retryRequest() {
        val activity = requireActivity()
        // Same request path as the resend button.
        verificationViewModel.viewModelScope.launch { requestSmsCode(verificationViewModel, true, activity) }
    }

    private fun submitCode(code: String) {
        val requestState = verificationViewModel.requestSmsCodeState.value
        // Without a pending SMS request there is no verification id, so a failure result is
        // emitted and nothing is sent.
        if (requestState == null) {
            verificationViewModel.signInResults.tryEmit(
                FirebaseSignInUseCase.SignInResult.Failure("No SMS code verification in progress")
            )
            return
        }

        // Pairs the request's verification id with the entered code into the credential that
        // verifySmsCode signs in with.
        val verificationCredential = PhoneAuthProvider.getCredential(requestState.verificationId, code)

        // Runs in the view model's scope, so sign-in keeps going if this fragment's view is
        // destroyed mid-request; verifySmsCode marks the attempt in progress before signing in.
        verificationViewModel.viewModelScope.launch {
            verificationViewModel.verifySmsCode(verificationCredential)
        }
    }
}
