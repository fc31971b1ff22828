/*
 * Base for a constraint whose values come from tracker. Subclasses supply an index, decide whether
 * a WorkSpec is subject to the constraint, and decide whether a tracked value counts as
 * constrained.
 */
package unnamed

abstract class TrackedConstraint<T>(
    val tracker: ConstraintTracker<T>
) {

    abstract fun getConstraintIndex(): Int
    abstract fun isWorkSpecConstrained(workSpec: WorkSpec): Boolean
    abstract fun isValueConstrained(value: T): Boolean
}
