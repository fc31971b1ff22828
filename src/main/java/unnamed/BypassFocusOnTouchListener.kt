package unnamed

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

/**
 * Handles a view's taps itself, so the view never takes focus on touch (the chat input keeps its
 * focus and keyboard): pressed state follows the finger, and a release inside the view clicks it.
 */
class BypassFocusOnTouchListener : View.OnTouchListener {
    private val bounds = Rect()

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.isPressed = true
            MotionEvent.ACTION_MOVE -> {
                bounds.set(0, 0, view.width, view.height)
                view.isPressed = bounds.contains(event.x.toInt(), event.y.toInt())
            }
            MotionEvent.ACTION_UP -> {
                val inside = view.isPressed
                view.isPressed = false
                if (inside) view.performClick()
            }
            MotionEvent.ACTION_CANCEL -> view.isPressed = false
        }
        return true
    }
}
