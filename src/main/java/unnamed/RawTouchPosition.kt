/*
 * Reads a pointer's raw, screen-relative coordinates from a MotionEvent as a Compose Offset.
 */
package unnamed

import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset

object RawTouchPosition {
	fun getRawOffset(motionEvent: MotionEvent, pointerIndex: Int) = Offset(motionEvent.getRawX(pointerIndex), motionEvent.getRawY(pointerIndex))
}
