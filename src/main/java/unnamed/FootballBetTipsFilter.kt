/*
 * Narrows the inherited IdFilter check so the footballBetTips id is always rejected.
 */
package unnamed

import com.opera.app.sports.R

class FootballBetTipsFilter : IdFilter() {
    override fun accepts(id: Int): Boolean {
        return super.accepts(id) && id != R.id.footballBetTips
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
