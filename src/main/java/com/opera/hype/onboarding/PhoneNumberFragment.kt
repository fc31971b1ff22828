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
import unnamed.LinkSpanFactory
import unnamed.MessageListener
import unnamed.ProblemReporter
import unnamed.addListener
import unnamed.autoCleared
import unnamed.collectInto
import unnamed.emitInto
import unnamed.setTextWithLink

class PhoneNumberFragment : BaseInjectedFragment(R.layout.hype_onboarding_phone) {

    lateinit var problemReporter: ProblemReporter

    /**
     * This view model is scoped to the onboarding nav graph, so its state outlives this fragment
     * and is shared with the verification destination.
     */
    private val phoneViewModel by navGraphViewModels<PhoneNumberViewModel>(R.id.hype_onboarding_navigation) {
        defaultViewModelProviderFactory
    }
    private val onboardingViewModel by viewModels<OnboardingViewModel>()

    private var views: HypeOnboardingPhoneBinding by autoCleared()

    private val credentialPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        phoneViewModel.onPhoneNumberHintResult(result, requireActivity())
    }

    private val snackbarListener = MessageListener { snackbarMessage ->
        Snackbar.make(requireView(), snackbarMessage, Snackbar.LENGTH_SHORT)
            .setAction(R.string.hype_onboarding_report_problem) { submit() }
            .show()
    }

    override fun onAttach(context: Context) {
        AppComponentHolder.component().injectPhoneNumberFragment(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These use the fragment's lifecycleScope rather than the view's, so forwarding keeps
        // running while the view is destroyed and recreated.
        phoneViewModel.country.collectInto(onboardingViewModel.country, lifecycleScope)
        phoneViewModel.phoneNumber.collectInto(onboardingViewModel.phoneNumber, lifecycleScope)
        phoneViewModel.requestSmsCodeLoading.collectInto(
            onboardingViewModel.requestSmsCodeLoading,
            lifecycleScope
        )
        phoneViewModel.requestSmsCodeError.collectInto(
            onboardingViewModel.requestSmsCodeError,
            lifecycleScope
        )

        // The countdown text is "(n)" while seconds remain and empty at zero, so 42 seconds left
        // gives "(42)". submit() reads its emptiness as a sign that a code was already sent.
        phoneViewModel.resendTimer.state
            .onEach { timerState ->
                onboardingViewModel.countdownText.value =
                    if (timerState.remainingSeconds > 0) "(${timerState.remainingSeconds})" else ""
            }
            .launchIn(lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = super.onCreateView(inflater, container, savedInstanceState).also {
        // Event forwarding is tied to the view lifecycle and stops when the view is destroyed.
        phoneViewModel.uiEvents
            .emitInto(onboardingViewModel.uiEvents, viewLifecycleOwner.lifecycleScope)
        phoneViewModel.errorEvents
            .emitInto(onboardingViewModel.errorEvents, viewLifecycleOwner.lifecycleScope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        HypeOnboardingPhoneBinding.bind(view).also { views = it }.apply {
            phoneNumberTextInputLayout.prefixTextView.apply {
                updateLayoutParams<LinearLayout.LayoutParams> {
                    width = WindowManager.LayoutParams.WRAP_CONTENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                    // 5dp is converted to pixels and truncated, so a density of 3 gives 15px.
                    marginEnd = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        5f,
                        context.resources.displayMetrics
                    ).toInt()
                }
                gravity = Gravity.CENTER
                setOnClickListener { submit() }
            }
            termsAndConditionsTv.setTextWithLink(
                R.string.hype_onboarding_phone_terms_and_conditions,
                R.string.hype_onboarding_phone_terms_and_conditions_link,
                "_TERMS_LINK_",
                LinkSpanFactory
            )
            phoneNumberEditText.apply {
                imeOptions = EditorInfo.IME_ACTION_DONE
                setOnEditorActionListener { _, _, _ ->
                    submit()
                    // Returning true consumes the IME action even when submit() declines.
                    true
                }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // A null text becomes an empty string, so both view models always receive
                        // a value.
                        val newValue = s?.toString().orEmpty()
                        onboardingViewModel.setPhoneNumber(newValue)
                        phoneViewModel.setPhoneNumber(newValue)
                    }
                    override fun afterTextChanged(s: Editable?) = Unit
                })
            }
            next.setOnClickListener { submit() }
            reportProblem.setOnClickListener { submit() }
            selectCountryButton.setOnClickListener { submit() }

            onboardingViewModel.showPhoneHintPicker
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
                        // The flag is cleared right after launching, so a later collector, such as
                        // one on a recreated view, does not open the hint picker again.
                        onboardingViewModel.showPhoneHintPicker.value = false
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            onboardingViewModel.messageListeners
                .addListener(viewLifecycleOwner, snackbarListener)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Collection starts after super has restored the EditText's saved text, so a differing
        // view-model value replaces it.
        onboardingViewModel.phoneNumber
            .onEach { phoneNumber ->
                if (phoneNumber != views.phoneNumberEditText.text.toString()) {
                    views.phoneNumberEditText.setText(phoneNumber)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        onboardingViewModel.nextEnabled
            .onEach { views.next.isEnabled = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        onboardingViewModel.country
            .onEach { country ->
                country?.apply {
                    views.countryNameTextView.text = name
                    views.phoneNumberTextInputLayout.prefixText = "+$regionDialingCode"
                    views.phoneNumberTextInputLayout.requestFocus()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        onboardingViewModel.smsCodeError
            .onEach { smsCodeError ->
                views.phoneNumberTextInputLayout.error = smsCodeError?.let { getString(it) }
                // The report-problem button is visible only while an SMS code error is set.
                views.reportProblem.isVisible = smsCodeError != null
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Number entry and country selection stay disabled while a code request is in flight.
        onboardingViewModel.requestSmsCodeLoading
            .map { loading -> !loading }
            .onEach { enabled ->
                views.phoneNumberEditText.isEnabled = enabled
                views.selectCountryButton.isEnabled = enabled
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        onboardingViewModel.requestSmsCodeLoading
            .map { loading -> loading }
            .onEach { enabled -> views.spinner.isVisible = enabled }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The button shows the hype_next label followed by the countdown, for example the label
        // plus "(42)". At zero only a trailing space follows the label.
        onboardingViewModel.countdownText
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

    internal fun submit(): Boolean {
        // Every trigger goes through this guard, so none can act while the view model reports Next
        // as disabled.
        if (!onboardingViewModel.nextEnabled.value) {
            return false
        }

        // While a resend countdown is still running, an SMS code has already been requested, so
        // Next goes straight to verification instead of asking for another code.
        if (onboardingViewModel.countdownText.value.isNotEmpty()) {
            findNavController().navigate(
                ActionOnlyNavDirections(R.id.hype_action_hypePhoneNumberFragment_to_hypeVerificationFragment)
            )
        } else {
            phoneViewModel.requestSmsCode(requireActivity())
        }

        return true
    }

}
