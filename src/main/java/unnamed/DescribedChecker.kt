package unnamed

interface DescribedChecker {
    /**
     * When this returns false, checkInvalid reports description.
     */
    fun isApplicable(functionDescriptor: FunctionDescriptor): Boolean

    val description: String

    // Returns the description when the check fails, null when it passes.
    fun checkInvalid(functionDescriptor: FunctionDescriptor): String? =
        if (!isApplicable(functionDescriptor)) description else null
}
