package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment property that lives as long as the fragment's view: when the view is destroyed,
 * [onClear] gets the last value and the property is emptied. Reading an empty property gives null
 * when the property is nullable and throws otherwise.
 */
class AutoClearedValue<T>(
    fragment: Fragment,
    private val onClear: (T) -> Unit,
) : ReadWriteProperty<Any?, T> {

    private var value: Any? = UNSET

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            clear()
                        }
                    })
                }
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun clear() {
        val last = value
        value = UNSET
        if (last !== UNSET) onClear(last as T)
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val current = value
        if (current === UNSET) {
            if (property.returnType.isMarkedNullable) return null as T
            throw IllegalStateException("${property.name} is read outside the lifetime of the view")
        }
        return current as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    private object UNSET
}

/** A property of this fragment that is emptied when its view is destroyed; see [AutoClearedValue]. */
fun <T> Fragment.autoCleared(onClear: (T) -> Unit = {}): AutoClearedValue<T> = AutoClearedValue(this, onClear)
