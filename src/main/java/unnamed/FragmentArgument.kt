package unnamed

import androidx.fragment.app.Fragment

/**
 * Reads the fragment argument stored under [key], on first use. A fragment without that argument
 * fails naming the key.
 */
fun <T> Fragment.argument(key: String): Lazy<T> = lazy {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    (requireArguments().get(key) ?: throw IllegalStateException("Fragment $this has no argument \"$key\"")) as T
}
