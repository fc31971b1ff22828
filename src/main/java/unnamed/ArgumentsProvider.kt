/*
 * Builds NativeMatchDetailsFragmentArgs from the fragment's required argument bundle each time it
 * is invoked.
 */
package unnamed

import androidx.fragment.app.Fragment

class ArgumentsProvider(val fragment: Fragment) : () -> NativeMatchDetailsFragmentArgs {
    override fun invoke(): NativeMatchDetailsFragmentArgs {
        return NativeMatchDetailsFragmentArgs.fromBundle(fragment.requireArguments())
    }
}
