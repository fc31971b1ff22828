/*
 * Handles a click in one of two ways chosen by mode, reading the three untyped arguments as
 * different types in each branch. Mode 0 reports a match click to the host's listener. Any other
 * mode hides the keyboard and navigates up, and finishes the activity when there is nothing to go
 * back to.
 */
package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import com.opera.android.apexfootball.model.Match

class CombinedClickListener(private val arg1: Any, private val arg2: Any, private val arg3: Any?, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val host = this.arg1 as MatchAdapterHost
                val match = this.arg2 as Match
                // The match info may be null, and the click is still forwarded with it.
                val matchInfo = this.arg3 as MatchInfoBase?
                host.listener?.onMatchClicked(match, matchInfo, true)
            }

            else -> {
                val toolbar = this.arg1 as Toolbar
                val navController = this.arg2 as DestinationRegistry
                val stateHolder = this.arg3 as ToolbarStateHolder
                if (toolbar != null) {
                    toolbar.clearFocus()
                    // Hiding the keyboard needs the window token of an attached view, so detached
                    // toolbars skip this step.
                    if (toolbar.windowToken != null) {
                        val systemService = toolbar.context.getSystemService("input_method")
                        (systemService as InputMethodManager).hideSoftInputFromWindow(toolbar.windowToken, 0)
                    }
                }
                // When navigateUp returns false, no back step was taken, so the hosting activity
                // is finished instead.
                if (!navController.navigateUp()) {
                    stateHolder.fragment.activity?.finish()
                }
            }
        }
    }
}
