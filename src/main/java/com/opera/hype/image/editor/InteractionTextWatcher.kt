/*
 * Marks the user as interacting while text keeps changing and clears the mark one second after the
 * last real change. Each change removes and reposts the reset on the main looper, so steady typing
 * keeps it set.
 */
package com.opera.hype.image.editor

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import unnamed.InteractingDelegate

internal class InteractionTextWatcher(onInteracting: EditImage.OnInteractingListener) : TextWatcher {

    private var text = ""
    internal val handler = Handler(Looper.getMainLooper())
    internal var interacting by InteractingDelegate(onInteracting)
    internal val resetRunnable = Runnable { interacting = false }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        text = s?.toString() ?: ""
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val str = s?.toString() ?: ""
        // A call that leaves the text equal to the beforeTextChanged snapshot touches neither the
        // flag nor the timer.
        if (text != str) {
            text = str
            interacting = true
            handler.removeCallbacks(resetRunnable)
            handler.postDelayed(resetRunnable, 1000)
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    companion object
}
