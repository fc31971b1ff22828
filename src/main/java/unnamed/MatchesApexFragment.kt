/*
 * Tab page that puts a football matches fragment in its container and routes back presses through
 * its own OnBackPressedDispatcher. The child is created once, or reused after restoration, and on
 * both paths it receives the same dispatcher. The dispatcher's callback and onVisibilityChanged
 * keep the inherited backPressCallback enabled only while the page is showing and the child has
 * enabled callbacks.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.commit
import com.opera.app.sports.R

class MatchesApexFragment : UpdatableScrollableMainFragment(), TabPage {
    override val layoutResId: Int
        get() = R.layout.fragment_tab_matches_apex

    lateinit var apexFootball: ApexFootballModel

    /**
     * Called when the child's enabled callbacks change; an enable counts only while the page is
     * showing.
     */
    val backPressedDispatcher = OnBackPressedDispatcher(null) { enabled: Boolean ->
        backPressCallback.isEnabled = enabled && isShowing
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateContentView(inflater, container, savedInstanceState)

        // A child that the fragment manager has already restored is reattached to the dispatcher,
        // so a second child is not added.
        val restored = childFragmentManager.findFragmentById(R.id.fragment_container)
        if (restored != null) {
            (restored as FootballMainFragment).setBackPressHandler(backPressedDispatcher)
            return view
        }
        val football = apexFootball.createMatchesFragment()
        (football as FootballMainFragment).setBackPressHandler(backPressedDispatcher)

        childFragmentManager.commit {
            add(R.id.fragment_container, football)
        }

        return view
    }

    override fun onFirstLoad() {}

    /**
     * A refresh acts as a single back press inside the child, and only when it has an enabled
     * callback.
     */
    override fun onRefresh() {
        backPressedDispatcher.apply {
            if (hasEnabledCallbacks()) {
                onBackPressed()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isCacheable() = true

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        backPressCallback.isEnabled = visible && backPressedDispatcher.hasEnabledCallbacks()
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
