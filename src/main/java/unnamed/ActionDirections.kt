package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections

/** A navigation action [actionId] with its [args] (none when null). */
data class ActionDirections(override val actionId: Int, private val args: Bundle?) : NavDirections {
    override val arguments: Bundle get() = args ?: Bundle()
}
