/*
 * Property delegate that stores a value and lets subclasses hook into writes. Reads return the
 * stored value with no hooks, while each write goes through setValue.
 */
package unnamed

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(var value: V) {

    open fun beforeChange(
        property: KProperty<*>
    ) {}

    open fun afterChange(
        oldValue: V,
        newValue: V,
        property: KProperty<*>
    ) {}

    operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): V =
        value

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V) = setValue(value, property)

    fun setValue(
        value: V,
        property: KProperty<*>
    ) {
        // Captured first so afterChange receives the value from before this write; there is no
        // equality check, so writing the same value still runs both hooks.
        val oldValue = this.value
        beforeChange(property)
        this.value = value
        afterChange(oldValue, value, property)
    }

    final override fun toString(): String =
        "ObservableProperty(value=$value)"
}
