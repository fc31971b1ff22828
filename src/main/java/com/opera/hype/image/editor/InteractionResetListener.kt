/*
 * When the watched view leaves the window, ends a pending typing interaction and cancels the
 * delayed reset so it cannot fire later.
 */
package com.opera.hype.image.editor

import android.view.View

internal class InteractionResetListener(
    private val watcher: InteractionTextWatcher
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        if (watcher.interacting) {
            watcher.handler.removeCallbacks(watcher.resetRunnable)
            watcher.interacting = false
        }
    }
}
