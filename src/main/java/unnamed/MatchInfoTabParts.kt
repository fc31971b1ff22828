package unnamed

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/** Lifecycle callbacks of a match-info section; each one has an empty default. */
interface LifecycleCallbacks : DefaultLifecycleObserver

/** Adds [callbacks] to this lifecycle; they follow it from then on. */
fun LifecycleRegistry.addCallbacks(callbacks: LifecycleCallbacks) = addObserver(callbacks)

/** The section's own lifecycle (resumed while it is shown, see TabsAdapter). */
val LifecycleViewHolder.lifecycle: Lifecycle get() = currentLifecycleOwner

/** The section's lifecycle as an owner, for scopes that end when the section is destroyed. */
val LifecycleViewHolder.viewLifecycleOwner: LifecycleOwner
    get() = object : LifecycleOwner {
        override val lifecycle: Lifecycle get() = currentLifecycleOwner
    }

/** The section's root view, which its bindings are made from. */
val LifecycleViewHolder.rootView: View get() = itemView

fun LifecycleViewHolder.getBindingView(): View = itemView

/** The section's binding, made from its views on first use (they live as long as the holder). */
fun <V> LifecycleViewHolder.viewLifecycleLazy(factory: () -> V): Lazy<V> = lazy(factory)

fun <V> LifecycleViewHolder.viewLifecycleObject(factory: () -> V) = HolderBinding(factory)

/** A binding made by [factory] on first read, unless one was set before. */
class HolderBinding<V>(private val factory: () -> V) {
    private var value: V? = null

    operator fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): V = value ?: factory().also { value = it }

    operator fun setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: V) {
        this.value = value
    }
}

/** The section's binding of type [V], made by the binding's own static `bind(View)` on first use. */
inline fun <reified V> LifecycleViewHolder.viewBinding(): Lazy<V> = lazy {
    V::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as V
}

/** The head-to-head section navigates through the match-details tabs' navigator. */
typealias HeadToHeadNavigator = OscoreTabsNavigator

fun NavController.navigateTo(directions: NavDirections) = navigate(directions)
