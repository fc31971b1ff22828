/*
 * A Snackbar callback that ignores the Snackbar it is given.
 */
package unnamed

import com.google.android.material.snackbar.Snackbar

object NoOpSnackbarCallback : (Snackbar) -> Unit  {
    override fun invoke(it: Snackbar) { }
}
