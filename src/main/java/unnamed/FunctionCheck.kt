/*
 * Defines checks that a function descriptor has an owner or, for the looser check, an owner or an
 * extension receiver; checkInvalid passes itself and the descriptor to the shared
 * describeUnsupported default.
 */
package unnamed

internal sealed class FunctionCheck(override val description: String) : DescribedChecker {
    object MemberOrExtensionCheck : FunctionCheck("must be a member or an extension function") {
        override fun isApplicable(functionDescriptor: FunctionDescriptor): Boolean =
            functionDescriptor.run { owner != null || extensionReceiver != null }
    }

    object MemberFunctionCheck : FunctionCheck("must be a member function") {
        override fun isApplicable(functionDescriptor: FunctionDescriptor): Boolean =
            functionDescriptor.owner != null
    }

    override fun checkInvalid(functionDescriptor: FunctionDescriptor): String? =
        DescribedChecker.Defaults.describeUnsupported(this, functionDescriptor)
}
