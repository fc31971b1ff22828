/*
 * Serves as a base for screens that need a signed-in account. It injects the account provider and,
 * once the view exists, makes the layout's toolbar the action bar and watches the account state
 * for as long as the view lives. A null state sends the user to onboarding, or finishes the
 * activity if onboarding was already shown. A non-null state handles any pending external link and
 * reports the stored source name once.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import com.opera.hype.MainActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class AccountAwareFragment(@LayoutRes contentLayoutId: Int) : BaseInjectedFragment(contentLayoutId) {

    @Inject
    lateinit var accountProvider: AccountProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as MainActivity
        // The screen's own toolbar, where its layout has one, is the action bar (ToolbarConfig's view id).
        view.findViewById<Toolbar>(R.id.toolbar)?.let(activity::setSupportActionBar)
        // Collecting in the view lifecycle scope stops the collection when the view is destroyed,
        // and a recreated view starts a new one.
        accountProvider.accountState.onEach { chatInfo ->
            when (chatInfo) {
                null -> {
                    // The block waits until the lifecycle is at least started, so navigation or
                    // finish never runs on a stopped screen.
                    withStarted {
                        // The flag comes from the current back stack entry's saved state, so a
                        // null state seen after onboarding has been shown closes the activity
                        // instead of opening onboarding again.
                        val onboardingShown = findNavController().currentBackStackEntry
                            ?.savedStateHandle
                            ?.get<Boolean>("onboarding-shown") == true

                        if (onboardingShown) {
                            activity.finish()
                        } else {
                            val sourceName = activity.sourceName
                            // The source name is cleared before navigating, so it is handed to
                            // onboarding only once.
                            activity.sourceName = null
                            findNavController().navigate(
                                HypeActionGlobalHypeOnboardingFragment(sourceName, null, false)
                            )
                        }
                    }
                }
                else -> {
                    activity.handleExternalLink(false)
                    activity.sourceName?.let {
                        val statsManager = activity.statsManager
                        // Clearing first means a later emission won't track the same source again,
                        // because the value has already been captured in it.
                        activity.sourceName = null
                        statsManager.track(StatsEvent.SourceOpened(it))
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
