/*
 * Pushes every text change into the fragment's search view model as a trimmed query. Null text
 * becomes an empty query, and "  ars " is stored as "ars". The other two TextWatcher callbacks do
 * nothing.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsFragment

internal class SearchQueryWatcher(private val fragment: FootballSuggestedTeamsFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.footballSearchViewModel.searchQuery.value = s?.toString().orEmpty().trim()
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
