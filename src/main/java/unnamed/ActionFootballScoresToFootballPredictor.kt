/*
 * Navigation directions for the football-predictor action, carrying the given url as a "url"
 * string argument in a new Bundle built on each read.
 */
package unnamed

import android.os.Bundle
import com.opera.app.sports.R
import androidx.navigation.NavDirections

data class ActionFootballScoresToFootballPredictor(val url: String) : NavDirections {
    override val actionId: Int = R.id.action_footballScores_to_footballPredictor
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("url", this@ActionFootballScoresToFootballPredictor.url)
            return result
        }
}
