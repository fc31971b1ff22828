package unnamed

import androidx.fragment.app.Fragment

object FragmentUtils {
    /** Whether [fragment] is shown inside another fragment rather than directly by its activity. */
    @JvmStatic
    fun isEmbedded(fragment: Fragment): Boolean = fragment.parentFragment != null
}
