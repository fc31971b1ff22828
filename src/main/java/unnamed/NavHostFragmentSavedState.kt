/*
 * Builds a saved-state Bundle from one of two kinds of source, chosen by kind: 0 means a
 * FootballScope, and any other value means a NavHostFragment.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment

class NavHostFragmentSavedState(private val source: Any, private val kind: Int) : StartStopHost.StateProvider {
    override fun saveState(): Bundle {
        when (kind) {
            0 -> {
                val result = FootballScope.savedStateOf(source as FootballScope)
                return result
            }
            else -> {
                // Throws ClassCastException when kind is nonzero but source is not a
                // NavHostFragment.
                val fragment = source as NavHostFragment
                // A graphId of 0 gives an empty bundle; any other id, such as 5, is stored under
                // the navigation graphId key.
                val result = if (fragment.graphId != 0) {
                    Bundles.bundleOf(Pair("android-support-nav:fragment:graphId", fragment.graphId))
                } else {
                    Bundle.EMPTY
                }
                return result
            }
        }
    }
}
