package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.app.sports.R

data class FootballPredictorNavArgs(
    val url: String
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_global_footballPredictor

    override val arguments: Bundle
        get() = Bundle().apply {
        putString("url", this@FootballPredictorNavArgs.url)
    }

    /**
     * Names the global navigation action rather than this class.
     */
    override fun toString() = "ActionGlobalFootballPredictor(url=$url)"
}
