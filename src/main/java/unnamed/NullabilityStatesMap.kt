package unnamed

/**
 * An exact-name key wins over a parent key because its tail is empty.
 */
class NullabilityStatesMap<T : Any>(
    val states: Map<FqName, T>,
) : NullabilityStates<T> {

    // Picks the state registered for the name itself or its direct parent, preferring the closest match.
    val cache = ScopedSnapshotTree("Java nullability annotation states")
        .createMemoizedFunctionWithNullableValues { fqName: FqName ->
            states
                .filterKeys { key -> fqName == key || fqName.parentOrNull() == key }
                .takeIf { it.isNotEmpty() }
                ?.minByOrNull { FqNamesUtil.tail(it.key, fqName).asString().length }
                ?.value
        }

    /**
     * The root name has no parent, so it can only match a key equal to itself.
     */
    private fun FqName.parentOrNull(): FqName? =
        if (!isRoot()) parent() else null
}
