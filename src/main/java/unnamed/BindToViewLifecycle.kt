package unnamed

import androidx.fragment.app.Fragment

/**
 * A fragment property that lives as long as the fragment's view: [onDestroy] gets the last value
 * when the view is destroyed (see [AutoClearedValue]).
 */
fun <V> Fragment.bindToViewLifecycle(onDestroy: (V) -> Unit = {}): AutoClearedValue<V> =
    AutoClearedValue(this, onDestroy)

/** [bindToViewLifecycle] with the fragment passed in. */
fun <V> viewBinding(fragment: Fragment, onDestroy: (V) -> Unit = {}): AutoClearedValue<V> =
    fragment.bindToViewLifecycle(onDestroy)
