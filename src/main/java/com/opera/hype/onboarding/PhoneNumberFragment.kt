/*
 * Drives the phone-number step of onboarding, with the nav-graph-scoped OnboardingViewModel as the
 * shared source of state and a per-fragment PhoneNumberViewModel fed from it. onCreate copies the
 * onboarding flows into the phone model for the whole fragment lifetime. onViewCreated binds the
 * views and wires the input listeners, the credential hint picker and the UI-action handler.
 * onViewStateRestored starts the collectors that push model state back into the views. submit
 * either opens verification while a countdown is still running or launches an SMS code request.
 */
package com.opera.hype.onboarding

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.material.snackbar.Snackbar
import com.opera.app.sports.R
import com.opera.hype.ui.databinding.HypeOnboardingPhoneBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import java.util.Locale
import unnamed.BaseInjectedFragment
import unnamed.AppComponentHolder
import android.app.Activity
import com.google.android.gms.auth.api.credentials.Credential
import kotlinx.coroutines.launch
import unnamed.LinkSpanFactory
import unnamed.PhoneNumberFormatter
import unnamed.BugReporter
import unnamed.UiActionHandler
import unnamed.UiActionListener
import unnamed.autoCleared
import unnamed.collectInto
import unnamed.emitInto
import unnamed.observeWithLifecycle
import unnamed.report
import unnamed.setTextWithLink

class PhoneNumberFragment : BaseInjectedFragment(R.layout.hype_onboarding_phone) {

    /**
     * Set by injection in onAttach; read by the report-problem button and by SnackbarAction, so
     * neither may run before attach.
     */
    lateinit var problemReporter: BugReporter

    /**
     * The onboarding view model is scoped to the onboarding nav graph, so its state outlives this
     * fragment and is shared with the verification destination.
     */
    internal val onboardingViewModel by navGraphViewModels<OnboardingViewModel>(R.id.hype_onboarding_navigation) {
        defaultViewModelProviderFactory
    }
    internal val phoneViewModel by viewModels<PhoneNumberViewModel>()
    internal val viewModel: PhoneNumberViewModel get() = phoneViewModel

    /**
     * Holds "(n)" while the countdown has time left and "" otherwise; submit treats any non-empty
     * value as a code already sent.
     */
    private val countdownText = kotlinx.coroutines.flow.MutableStateFlow("")

    /**
     * Valid only between onViewCreated and view destruction, so it is read only from collectors
     * tied to the view lifecycle.
     */
    private var views: HypeOnboardingPhoneBinding by autoCleared()

    /**
     * Registered as a field initializer because the activity-result API requires registration
     * before the fragment is created.
     */
    private val credentialPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        // The picked credential's id is the phone number; its national digits fill the field.
        if (result.resultCode == Activity.RESULT_OK) {
            // If the result has no data, no credential, or an id that parseToLong cannot read, the
            // chain yields null and the phone number is left unchanged.
            result.data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)?.id
                ?.let { PhoneNumberFormatter.parseToLong(it) }
                ?.let { onboardingViewModel.setPhoneNumber(it.toString()) }
        }
    }

    /** Adds the report-problem action to an error snackbar of this screen. */
    class SnackbarAction(private val fragment: PhoneNumberFragment) : (Snackbar) -> Unit {
        override fun invoke(snackbar: Snackbar) {
            snackbar.setAction(R.string.hype_onboarding_report_problem) { fragment.problemReporter.report(fragment) }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so injected fields are set before any later
        // lifecycle step reads them.
        AppComponentHolder.component().injectPhoneNumberFragment(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These copies run in the fragment's lifecycleScope rather than the view's, so they keep
        // the phone model in sync across view recreation.
        onboardingViewModel.selectedCountryFlow.collectInto(phoneViewModel.selectedCountry, lifecycleScope)
        onboardingViewModel.nationalPhoneNumberFlow.collectInto(phoneViewModel.formattedPhone, lifecycleScope)
        onboardingViewModel.phoneNumber.collectInto(phoneViewModel.nationalPhoneNumber, lifecycleScope)
        onboardingViewModel.isVerifyingFlow.collectInto(phoneViewModel.loading, lifecycleScope)

        // Timer state becomes the button suffix: timeUntilFinished 30 gives "(30)", while 0 or
        // less gives "" and ends the countdown.
        onboardingViewModel.countdownTimer.state
            .onEach { timerState ->
                countdownText.value =
                    if (timerState.timeUntilFinished > 0) "(${timerState.timeUntilFinished})" else ""
            }
            .launchIn(lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = super.onCreateView(inflater, container, savedInstanceState).also {
        // Tied to the view lifecycle, so forwarding stops when the view is destroyed and starts
        // again when a new view is created.
        onboardingViewModel.requestEvents
            .emitInto(phoneViewModel.completionEvents, viewLifecycleOwner.lifecycleScope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        HypeOnboardingPhoneBinding.bind(view).also { views = it }.apply {
            phoneNumberTextInputLayout.prefixTextView.apply {
                updateLayoutParams<LinearLayout.LayoutParams> {
                    width = WindowManager.LayoutParams.WRAP_CONTENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                    // Converts 5dp to pixels; at a display density of 2.0 that is 10 px, truncated
                    // by toInt.
                    marginEnd = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        5f,
                        context.resources.displayMetrics
                    ).toInt()
                }
                gravity = Gravity.CENTER
                // Tapping the calling-code prefix opens the same country selection as the
                // select-country button.
                setOnClickListener { selectCountry() }
            }
            termsAndConditionsTv.setTextWithLink(
                R.string.hype_onboarding_phone_terms_and_conditions,
                R.string.hype_onboarding_phone_terms_and_conditions_link,
                "_TERMS_LINK_",
                LinkSpanFactory
            )
            phoneNumberEditText.apply {
                imeOptions = EditorInfo.IME_ACTION_DONE
                // Every editor action is consumed and submits, whatever the action id; submit's
                // Boolean result is ignored here.
                setOnEditorActionListener { _, _, _ ->
                    submit()
                    true
                }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    // Each change, typed or set by code, is pushed to both view models; the
                    // equality check in onViewStateRestored keeps this from echoing back into
                    // setText.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val newValue = s?.toString().orEmpty()
                        onboardingViewModel.setPhoneNumber(newValue)
                        phoneViewModel.phoneInput.value = newValue
                    }
                    override fun afterTextChanged(s: Editable?) = Unit
                })
            }
            next.setOnClickListener { submit() }
            reportProblem.setOnClickListener { problemReporter.report(this@PhoneNumberFragment) }
            selectCountryButton.setOnClickListener { selectCountry() }

            // While the view exists, each true value launches the hint picker once and is then
            // reset to false, so the picker does not reopen on the next emission.
            phoneViewModel.autoDetectPhoneNumber
                .onEach { show ->
                    if (show) {
                        val client = Credentials.getClient(requireActivity())
                        val request = HintRequest.Builder()
                            .setHintPickerConfig(CredentialPickerConfig.Builder().build())
                            .setPhoneNumberIdentifierSupported(true)
                            .build()
                        val pickerIntent = client.getHintPickerIntent(request)
                        credentialPickerLauncher.launch(
                            IntentSenderRequest.Builder(pickerIntent.intentSender).build()
                        )
                        phoneViewModel.autoDetectPhoneNumber.value = false
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // The screen's actions (code sent, verified, country list, error) go to its handler, kind 1.
            val actionHandler = UiActionHandler(this@PhoneNumberFragment, 1)
            // Every UI action from the phone model goes to the handler, but only while the view
            // lifecycle allows it.
            phoneViewModel.uiActions
                .observeWithLifecycle(viewLifecycleOwner, UiActionListener { actionHandler.onAction(it) })
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Started after view state is restored, so a restored EditText value is replaced by the
        // model's number when the two differ.
        onboardingViewModel.nationalPhoneNumberFlow
            .onEach { phoneNumber ->
                if (phoneNumber != views.phoneNumberEditText.text.toString()) {
                    views.phoneNumberEditText.setText(phoneNumber)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        phoneViewModel.verifyProfileButtonState
            .onEach { views.next.isEnabled = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        onboardingViewModel.selectedCountryFlow
            .onEach { country ->
                country?.apply {
                    views.countryNameTextView.text = name
                    views.phoneNumberTextInputLayout.prefixText = "+$callingCode"
                    views.phoneNumberTextInputLayout.requestFocus()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        phoneViewModel.phoneNumberError
            .onEach { smsCodeError ->
                views.phoneNumberTextInputLayout.error = smsCodeError?.let { getString(it) }
                views.reportProblem.isVisible = smsCodeError != null
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // While verifying, editing and country selection are disabled, and the next collector
        // shows the spinner.
        onboardingViewModel.isVerifyingFlow
            .map { loading -> !loading }
            .onEach { enabled ->
                views.phoneNumberEditText.isEnabled = enabled
                views.selectCountryButton.isEnabled = enabled
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        onboardingViewModel.isVerifyingFlow
            .map { loading -> loading }
            .onEach { enabled -> views.spinner.isVisible = enabled }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        countdownText
            .onEach { countdownText ->
                views.next.text = String.format(
                    Locale.getDefault(),
                    "%s %s",
                    getString(R.string.hype_next),
                    countdownText
                )
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Returns false without acting when the next button state is off; otherwise it acts and
     * returns true.
     */
    internal fun submit(): Boolean {
        if (!phoneViewModel.verifyProfileButtonState.value) {
            return false
        }

        // A running countdown means a code was already requested, so the user goes straight to
        // verification instead of requesting another.
        if (countdownText.value.isNotEmpty()) {
            findNavController().navigate(
                ActionOnlyNavDirections(R.id.hype_action_hypePhoneNumberFragment_to_hypeVerificationFragment)
            )
        } else {
            // The activity is read before the coroutine starts, because requireActivity throws
            // once the fragment is detached.
            val activity = requireActivity()
            // Runs in the fragment's lifecycleScope rather than the view's, so the request is not
            // cancelled if only the view is destroyed.
            lifecycleScope.launch { requestSmsCode(onboardingViewModel, false, activity) }
        }

        return true
    }

    /**
     * Shared by the prefix tap and the select-country button.
     */
    private fun selectCountry() {
        findNavController().navigate(
            ActionOnlyNavDirections(R.id.hype_action_hypePhoneNumberFragment_to_hypeCountrySelectionFragment)
        )
    }

}
