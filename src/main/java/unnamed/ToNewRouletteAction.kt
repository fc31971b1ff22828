package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.opera.app.sports.R

/** Opens the roulette matching screen; [userLeftName] names the partner who left the last one. */
data class ToNewRouletteAction(val userLeftName: String?) : NavDirections {
    override val actionId: Int get() = R.id.hypeAction_to_newRoulette

    override val arguments: Bundle get() = NewRouletteFragmentArgs(userLeftName).toBundle()
}
