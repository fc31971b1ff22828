/*
 * A Runnable that makes the given view visible when run.
 */
package unnamed

import android.view.View

class FadeInRunnable(private val view: View) : Runnable {
    override fun run() {
        view.visibility = View.VISIBLE
    }
}
