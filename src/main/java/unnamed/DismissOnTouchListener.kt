/*
 * Dismisses the popup on any touch and returns true, which consumes the event.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow

class DismissOnTouchListener(val popupWindow: PopupWindow) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        popupWindow.dismiss()
        return true
    }
}
