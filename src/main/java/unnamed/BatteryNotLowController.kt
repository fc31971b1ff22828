/*
 * Marks work needing battery-not-low as constrained, and reports the tracked Boolean as
 * unconstrained only when it is false.
 */
package unnamed

class BatteryNotLowController(tracker: ConstraintTracker<Boolean>) : TrackedConstraint<Boolean>(tracker) {
    val constraintType: Int = 9
    override fun getConstraintIndex(): Int {
        return this.constraintType
    }

    override fun isWorkSpecConstrained(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresBatteryNotLow
    }

    /**
     * If arg is true, this returns false.
     */
    override fun isUnconstrained(arg: Boolean): Boolean {
        return !arg
    }
}
