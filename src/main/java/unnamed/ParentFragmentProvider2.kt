/*
 * Each call returns the held fragment's parent, and requireParentFragment throws
 * IllegalStateException when there is none.
 */
package unnamed

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class ParentFragmentProvider2 constructor(

    val fragment: Fragment

) : Lambda<Fragment>(0), () -> Fragment {

    override fun invoke(): Fragment = fragment.requireParentFragment()
}
