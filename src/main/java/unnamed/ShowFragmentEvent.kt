package unnamed

import androidx.annotation.AnimRes
import androidx.fragment.app.Fragment

/** Asks MainActivity to show [fragment] over the tabs (on its back stack), with the given animations. */
class ShowFragmentEvent<T : Fragment>(
    @JvmField val fragment: T,
    @JvmField @AnimRes val enterAnim: Int,
    @JvmField @AnimRes val exitAnim: Int,
)
