/*
 * Ties the search view's touch listener and the keyboard to the focus state of whatever view this
 * listener is registered on.
 */
package unnamed

import android.view.View
import com.opera.android.apexfootball.search.FootballSearchFragment

class FootballSearchFocusListener(
    val binding: FragmentFootballSearchBinding,
    val fragment: FootballSearchFragment
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Losing focus sets the listener to null, so the fragment's touch detection runs only
        // while focus is held.
        binding.searchView.listener = if (hasFocus) fragment.touchDetectListener else null
        if (!hasFocus) {
            fragment.hideKeyboard()
        }
    }
}
