/*
 * Copies touch position, progress and swipe edge out of a platform BackEvent once, at
 * construction, through BackEventHelper, so later reads are plain stored values.
 */
package unnamed

import android.window.BackEvent

/**
 * Contains details of a back gesture on back progress.
 */
class BackEventCompat(backEvent: BackEvent) {
    val touchX: Float = BackEventHelper.touchX(backEvent)
    val touchY: Float = BackEventHelper.touchY(backEvent)
    val progress: Float = BackEventHelper.progress(backEvent)
    val swipeEdge: Int = BackEventHelper.swipeEdge(backEvent)

    /**
     * Prints every copied field, suitable for logging a gesture step.
     */
    override fun toString(): String {
        return "BackEventCompat{" +
                "touchX=" + touchX +
                ", touchY=" + touchY +
                ", progress=" + progress +
                ", swipeEdge=" + swipeEdge +
                '}'
    }
}
