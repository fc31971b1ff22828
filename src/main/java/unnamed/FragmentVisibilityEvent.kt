package unnamed

import androidx.fragment.app.Fragment

/** A page fragment over the tabs was shown or [hidden]. */
class FragmentVisibilityEvent(@JvmField val fragment: Fragment, @JvmField val hidden: Boolean)
