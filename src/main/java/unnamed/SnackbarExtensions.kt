package unnamed

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** Shows a short snackbar on this fragment's view; [configure] runs before it is shown, e.g. to add an action. */
fun Fragment.showSnackbar(message: CharSequence, configure: (Snackbar) -> Unit = {}): Snackbar =
    Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).also(configure).apply { show() }

fun Fragment.showSnackbar(@StringRes message: Int, configure: (Snackbar) -> Unit = {}): Snackbar =
    showSnackbar(getText(message), configure)
