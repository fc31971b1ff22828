package unnamed

import androidx.fragment.app.Fragment

/** A callback that belongs to [fragment], the screen it acts on. */
open class FragmentCallback(val fragment: Fragment)
