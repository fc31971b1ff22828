/*
 * Reads the fragment's arguments bundle on each call and parses it into
 * NativeMatchDetailsFragmentArgs; requireArguments throws when there is none.
 */
package unnamed

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentArgumentsSupplier(val fragment: Fragment): Lambda<NativeMatchDetailsFragmentArgs>(0), Function0<NativeMatchDetailsFragmentArgs> {
    override fun invoke(): NativeMatchDetailsFragmentArgs {
        val args = fragment.requireArguments()
        return NativeMatchDetailsFragmentArgs.Companion.fromBundle(args)
    }
}
