/*
 * Switches the suggested-teams screen between search and suggestions as the search field gains or
 * loses focus. Gaining focus enables the back callback, shows searched content, hides suggestions
 * and attaches the touch listener. Losing focus reverses each of these and clears the typed text.
 */
package unnamed

import android.view.View
import androidx.core.view.isVisible
import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsFragment

internal class SuggestedTeamsFocusListener(val fragment: FootballSuggestedTeamsFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        fragment.backCallback.isEnabled = hasFocus
        fragment.binding.searchedContent.root.isVisible = hasFocus
        fragment.binding.suggestedContent.isVisible = !hasFocus
        fragment.binding.searchView.listener = if (hasFocus) fragment.touchListener else null
        if (!hasFocus) fragment.binding.editText.text?.clear()
    }
}
