package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property bound to the lifecycle [lifecycleAware] gives when the value is set: when that
 * lifecycle is destroyed, [onDestroy] gets the value and the property is emptied. Reading an empty
 * property throws. chatB r13: written from its callers in ViewLifecycleLazy.
 */
class LifecycleLazy<V>(
    private val lifecycleAware: () -> Lifecycle,
    private val onDestroy: (V) -> Unit,
) : ReadWriteProperty<Any?, V> {
    private var value: V? = null
    private var isSet = false

    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        check(isSet) { "${property.name} is read outside the lifetime of its lifecycle" }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val lifecycle = lifecycleAware()
        this.value = value
        isSet = true
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                if (isSet && this@LifecycleLazy.value === value) {
                    this@LifecycleLazy.value = null
                    isSet = false
                    onDestroy(value)
                }
            }
        })
    }
}

/** The default [LifecycleLazy] destroy callback: nothing to release. */
object OnDestroyDefault : (Any?) -> Unit {
    override fun invoke(value: Any?) = Unit
}
