package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.opera.android.apexfootball.matchdetails.NativeMatchViewModel

/** Observers of a holder's own lifecycle: each one added follows it from then on. */
class HolderCallbacks(private val holder: LifecycleViewHolder) {
    fun add(observer: LifecycleObserver) = holder.currentLifecycleOwner.addObserver(observer)
}

val LifecycleViewHolder.callbacks: HolderCallbacks get() = HolderCallbacks(this)

/** The holder's binding, made from its item view on first use. */
fun <V> LifecycleViewHolder.viewBinding(factory: () -> V): Lazy<V> = lazy(factory)

/** The match-details screen's view model, shared by the fragments of its tabs (their parent's). */
fun Fragment.sharedViewModels(): NativeMatchViewModel =
    ViewModelProvider(requireParentFragment())[NativeMatchViewModel::class.java]
