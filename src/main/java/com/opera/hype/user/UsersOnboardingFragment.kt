/*
 * Shows the users onboarding screen. Skip only stores the acknowledged flag. Next requests the
 * contacts permission, and once the request returns, the flag is stored and the screen moves to
 * users.
 */
package com.opera.hype.user

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.edit
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import javax.inject.Inject
import unnamed.BaseInjectedFragment
import unnamed.HypeUsersOnboardingFragmentBinding
import unnamed.PreferencesStore
import unnamed.autoCleared
import unnamed.AppComponentHolder

class UsersOnboardingFragment : BaseInjectedFragment(R.layout.hype_users_onboarding_fragment) {

    @Inject
    lateinit var uiPrefs: PreferencesStore

    private var binding: HypeUsersOnboardingFragmentBinding by autoCleared()

    override fun onAttach(context: Context) {
        AppComponentHolder.component().injectUsersOnboardingFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is assigned here because the view exists only from this point.
        binding = HypeUsersOnboardingFragmentBinding.bind(view)
        binding.apply {
            skipButton.setOnClickListener { markOnboardingAcknowledged() }
            nextButton.setOnClickListener { requestPermission.launch(Manifest.permission.READ_CONTACTS) }
        }
    }

    /**
     * Registered as a property initializer, which runs while the fragment is constructed, before
     * it is started, as the Activity Result API needs. The callback ignores whether the permission
     * was granted, so a denial also marks onboarding done and navigates.
     */
    internal val requestPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        findNavController().apply {
            markOnboardingAcknowledged()
            navigate(ActionOnlyNavDirections(R.id.hypeAction_usersOnboarding_to_users))
        }
    }

    /**
     * The edit helper from androidx core applies the change asynchronously by default. Only true
     * is ever written under this key.
     */
    fun markOnboardingAcknowledged() = uiPrefs.preferences.edit { putBoolean("users-onboarding-acknowledged", true) }
}
