/*
 * Lazily reads a typed value from a fragment's arguments, failing when the value is missing.
 */
package unnamed

import androidx.fragment.app.Fragment

inline fun <reified T> Fragment.requireArgument(key: String) = lazy {
    requireArguments()[key] as T? ?: error(
        "Fragment $this does not have '$key' argument."
    )
}
