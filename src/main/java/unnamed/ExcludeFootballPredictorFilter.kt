/*
 * Hides the football predictor item on top of whatever the base filter already hides; every other
 * item keeps the base result.
 */
package unnamed

import com.opera.app.sports.R

class ExcludeFootballPredictorFilter : ItemFilter() {
    override fun isItemVisible(itemId: Int): Boolean {
        val isSuperClassVisible = super.isItemVisible(itemId)
        val isNotPredictor = itemId != R.id.footballPredictor
        return (isSuperClassVisible && isNotPredictor)
    }

    companion object {
        const val NO_ID = 0
    }
}
