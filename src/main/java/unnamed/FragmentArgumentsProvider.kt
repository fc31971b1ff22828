/*
 * Parses the fragment's arguments into NativeMatchDetailsFragmentArgs on each call;
 * requireArguments throws when none are set.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : Function0<NativeMatchDetailsFragmentArgs> {
    override fun invoke(): NativeMatchDetailsFragmentArgs {
        return NativeMatchDetailsFragmentArgs.fromBundle(fragment.requireArguments())
    }
}
