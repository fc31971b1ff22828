/*
 * Navigation directions that target the global football bet tips action and carry one url string
 * argument.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.app.sports.R

public data class ActionGlobalFootballBetTips(val url: String) : NavDirections {
    override val actionId: Int
        get() = R.id.action_global_footballBetTips

    /**
     * Builds a new Bundle on every read, with the url stored under the key "url".
     */
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("url", this.url)
            return bundle
        }
}
