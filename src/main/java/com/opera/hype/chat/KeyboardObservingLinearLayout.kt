/*
 * Works out the soft keyboard height on every measure pass. It takes the root view height and
 * subtracts the system bar insets and the visible display frame height. The listener is told only
 * when that height changes: a positive value means shown, anything else means hidden.
 */
package com.opera.hype.chat

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class KeyboardObservingLinearLayout(
        context: Context,
        attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private var keyboardHeight = 0
    var listener: KeyboardListener? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val insetsRect = Rect()
        val rootView = rootView
        val rootInsets = ViewCompat.getRootWindowInsets(rootView)?.getInsets(
                WindowInsetsCompat.Type.systemBars()
        )
        rootView.getWindowVisibleDisplayFrame(insetsRect)
        // Example: a 2000 px root with an 80 px top bar, a 120 px bottom bar and a 1000 px visible
        // frame gives 2000 - 80 - 120 - 1000 = 800 px.
        val newKeyboardHeight = (
                rootView.height
                        - (rootInsets?.top ?: 0)
                        - (rootInsets?.bottom ?: 0)
                        - insetsRect.height()
                )
        if (newKeyboardHeight != keyboardHeight) {
            keyboardHeight = newKeyboardHeight
            val l = listener
            if (newKeyboardHeight > 0) {
                l?.onKeyboardShown(newKeyboardHeight)
            } else {
                l?.onKeyboardHidden()
            }
        }
    }

    interface KeyboardListener {
        fun onKeyboardShown(height: Int)
        fun onKeyboardHidden()
    }
}
