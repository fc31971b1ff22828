package unnamed

import android.view.View
import androidx.core.view.isVisible
import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsFragment

internal class SuggestedTeamsFocusListener(val fragment: FootballSuggestedTeamsFragment) : View.OnFocusChangeListener {
    /**
     * Focus shows results instead of suggestions and attaches the search listener; losing focus
     * detaches it and clears selection.
     */
    override fun onFocusChange(view: View, z: Boolean) {
        fragment.backCallback.isEnabled = z
        fragment.binding.searchedContent.root.isVisible = z
        fragment.binding.suggestedContent.isVisible = !z
        fragment.binding.searchView.listener = if (z) fragment.touchListener else null
        if (!z) fragment.binding.editText.text?.clear()
    }
}
