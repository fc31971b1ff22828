/*
 * Each call builds the fragment's navigation arguments afresh by parsing its current arguments
 * bundle with fromBundle.
 */
package unnamed

class RequireArgumentsBundle(private val fragment: MatchDetailsInfo) : () -> NativeMatchDetailsFragmentArgs {

    override fun invoke(): NativeMatchDetailsFragmentArgs {
        val bundle = fragment.arguments
        return NativeMatchDetailsFragmentArgs.fromBundle(bundle)
    }
}
