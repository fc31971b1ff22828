/*
 * Holds a state flow of (version, value) pairs, starting at Int.MIN_VALUE with no value.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class VersionedHolder<T : Any>(i: Int) {
    val versionedValue: MutableStateFlow<Pair<Int, T?>> = MutableStateFlow(Pair(Int.MIN_VALUE, null))
    val readOnlyValue = VersionedFlow(versionedValue)

    fun publish(data: T) {
        // Bumping the version keeps StateFlow from dropping a publish of data equal to the current
        // value.
        versionedValue.value = Pair(versionedValue.value.first + 1, data)
    }
}
