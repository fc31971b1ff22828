/*
 * Mutable holder of refresh, prepend and append load states, each starting as incomplete
 * not-loading; they are set one by one by load type or all together from a zf5, and snapshot packs
 * them back into a zf5.
 */
package unnamed

public class LoadStatesBuilder {
    public var refreshState: LoadState2 = LoadState2.NotLoading.incomplete
    public var prependState: LoadState2 = LoadState2.NotLoading.incomplete
    public var appendState: LoadState2 = LoadState2.NotLoading.incomplete

    public fun getState(loadType: ag5): LoadState2 {
        // Load type ordinal 0 maps to refresh, 1 to prepend and 2 to append; any other ordinal
        // throws.
        return when (loadType.ordinal) {
            0 -> this.refreshState
            1 -> this.prependState
            2 -> this.appendState
            else -> throw NoWhenBranchMatchedException()
        }
    }

    public fun setStates(states: zf5) {
        this.refreshState = states.a
        this.appendState = states.c_3
        this.prependState = states.b
    }

    public fun setState(type: ag5, state: LoadState2) {
        when (type.ordinal) {
            0 -> this.refreshState = state
            1 -> this.prependState = state
            2 -> this.appendState = state
            else -> throw NoWhenBranchMatchedException()
        }
    }

    public fun snapshot(): zf5 {
        return zf5(this.refreshState, this.prependState, this.appendState)
    }
}
