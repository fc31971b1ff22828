package unnamed

// Listen to the constraint changes of the spec via flow and then notify the provided callback.
suspend fun WorkConstraintsTracker.listenForConstraints(
    spec: WorkSpec,
    callback: MessageCallback
) {
    // Only trackers that constrain this spec are combined, so unrelated constraint changes never
    // reach the callback.
    val filteredTrackers = trackers
        .filter { it.isWorkSpecConstrained(spec) }

    val flows = filteredTrackers.map { it.constraintStateFlow() }
    // collect suspends the caller for as long as the combined flow keeps emitting.
    fy1.k(CombinedConstraintsFlow(flows.toList().toTypedArray()))
        .collect(ConstraintsEmitter(callback, spec))
}
