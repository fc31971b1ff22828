/*
 * provideValues wraps content between provider start and end calls. When a restart scope comes
 * back, it registers a block that calls provideValues again with the new composer. The other two
 * functions build a structurally compared DynamicLocal or a StaticLocal from a default factory.
 */
package unnamed

fun provideValues(
    vararg values: ProvidedValue<*>,
    content: (Composer, Int) -> Unit,
    composer: Composer,
    changed: Int
) {
    val restartable = composer.g(-1390796515)
    restartable.startProviders(values)
    // Passes on changed shifted right by 3 and masked with 14; for example, 48 becomes 6.
    content(restartable, changed shr 3 and 14)
    restartable.endProviders()
    val scope = restartable.endRestartGroup()
    if (scope != null) {
        // Re-runs this call with the same values when the group restarts.
        scope.updateBlock = { nextComposer: Composer, _: Int ->
            provideValues(
                *values,
                content = content,
                composer = nextComposer,
                changed = ChangedFlags.update(changed or 1)
            )
        }
    }
}

fun <T> createSnapshotHolder(defaultFactory: () -> T): DynamicLocal<T> {
    return DynamicLocal(StructuralEquality.INSTANCE, defaultFactory)
}

fun <T> createStateHolder(
    defaultFactory: () -> T,
): StaticLocal<T> {
    return StaticLocal(defaultFactory)
}
