/*
 * Hosts the football matches screen inside a tab and passes back presses on to it. A private
 * back-press dispatcher is handed to the child fragment, which can register callbacks on it.
 * Whenever the dispatcher's enabled state or this fragment's visibility changes, this fragment's
 * own back callback is enabled only while visible and while the dispatcher has an enabled
 * callback.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.commit
import com.opera.app.sports.R
import javax.inject.Inject

class ApexMatchesFragment : BaseFragment(R.layout.fragment_tab_matches_apex), BackPressHandler {

  @Inject lateinit var apexFootball: ApexFootballModel

  /**
   * The lambda runs when the dispatcher gains or loses enabled callbacks; with a null fallback,
   * nothing happens if no callback is enabled.
   */
  private val onBackPressedDispatcher = OnBackPressedDispatcher(null) { enabled -> backPressedCallback.isEnabled = userVisible && enabled }

  val isRootFragment: Boolean
    get() = true

  override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = super.createContentView(inflater, container, savedInstanceState)

    // After recreation the fragment manager has already restored the child, so only the dispatcher
    // is attached again; adding a new one would stack a second copy in the container.
    val restoredFragment = childFragmentManager.findFragmentById(R.id.fragment_container)
    if (restoredFragment != null) {
      (restoredFragment as FootballMainFragment).setBackPressHandler(onBackPressedDispatcher)
      return view
    }
    val matchesFragment = apexFootball.createMatchesFragment()
    (matchesFragment as FootballMainFragment).setBackPressHandler(onBackPressedDispatcher)
    childFragmentManager.commit(allowStateLoss = false) {
      add(R.id.fragment_container, matchesFragment)
    }
    return view
  }

  override fun onVisibilityChanged(visibleToUser: Boolean) {
    super.onVisibilityChanged(visibleToUser)
    backPressedCallback.isEnabled = visibleToUser && onBackPressedDispatcher.hasEnabledCallbacks()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  fun getLayoutResId() = R.layout.fragment_tab_matches_apex

  override fun onBackPressed() {
    if (onBackPressedDispatcher.hasEnabledCallbacks()) onBackPressedDispatcher.onBackPressed()
  }

  fun onTabSelected() {
    return
  }
}
