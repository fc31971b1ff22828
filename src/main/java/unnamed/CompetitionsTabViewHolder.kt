/*
 * Holds a tab binding and an optional listener, and sets the tab title to the competitions string
 * as soon as it is built.
 */
package unnamed

import com.opera.app.sports.R

class CompetitionsTabViewHolder(
    val viewBinding: TabBinding,
    val listener: Action2?
) : BindingViewHolder(viewBinding.root) {
    init {
        viewBinding.title.setText(R.string.football_tab_competitions)
    }

    companion object {
        const val ZERO = 0
    }
}
