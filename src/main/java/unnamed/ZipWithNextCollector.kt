/*
 * Streams adjacent-pair results from a sequence into this collector and consumes the sequence
 * once.
 */
package unnamed

import kotlin.jvm.functions.Function2

// Emits transform(current, next) for every pair of adjacent elements.
suspend fun <T : Any?> AbstractCollector<T?>.zipWithNextCollector(
    source: Sequence<T?>,
    transform: Function2<T?, T?, T?>
) {
    val iterator = source.iterator()
    // Empty input returns here and one element emits nothing, while [a, b, c] emits transform(a,
    // b) and then transform(b, c).
    if (!iterator.hasNext()) return

    var current: T? = iterator.next()
    while (iterator.hasNext()) {
        val next = iterator.next()
        emit(transform(current, next))
        current = next
    }
}
