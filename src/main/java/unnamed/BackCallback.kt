/*
 * Adapts a plain lambda into an OnBackInvokedCallback, running it on each back event.
 */
package unnamed

import android.window.OnBackInvokedCallback

class BackCallback(val callback: () -> Unit) : OnBackInvokedCallback {

    override fun onBackInvoked() {
        callback()
    }
}
