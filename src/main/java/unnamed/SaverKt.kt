package unnamed

/**
 * Creates a custom [ib8] from lambdas.
 */
fun <T, S : Any> createSaver(
    save: jb8.(T) -> S?,
    restore: (S) -> T?,
): ib8<T, S> = ib8(save, restore)

/**
 * Identity saver: each value is saved and restored unchanged, with no conversion.
 */
private val AutoSaver = createSaver<Any?, Any>(save = { it }, restore = { it })
