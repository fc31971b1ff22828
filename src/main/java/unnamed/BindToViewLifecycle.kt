package unnamed

import androidx.fragment.app.Fragment

/**
 * A fragment property that lives as long as the fragment's view: [onDestroy] gets the last value
 * when the view is destroyed (see [AutoClearedValue]).
 */
fun <V> Fragment.bindToViewLifecycle(onDestroy: (V) -> Unit = {}): AutoClearedValue<V> =
    AutoClearedValue(this, onDestroy)
