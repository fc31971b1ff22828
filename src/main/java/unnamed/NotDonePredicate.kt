/*
 * A predicate that is true for a ScopedComponent whose isDone() returns false.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal object NotDonePredicate : Lambda<Boolean>(1), (ScopedComponent) -> Boolean {

    override fun invoke(event: ScopedComponent): Boolean {
        return (!event.isDone())
    }
}
