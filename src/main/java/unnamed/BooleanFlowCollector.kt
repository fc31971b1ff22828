package unnamed

class BooleanFlowCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A missing key counts as false; a value that is not an AttributeHolder throws.
        val onboardingCompleted = (value as AttributeHolder).get(PrefKeys.ONBOARDING_COMPLETED) ?: false

        downstream.emit(onboardingCompleted)
    }
}
