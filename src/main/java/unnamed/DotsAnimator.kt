/*
 * Cycles textView every 500 ms through one to dotCount dots (dotCount 3 gives 1, 2, 3, then 1 dot
 * again), returning only once frame reaches Int.MAX_VALUE.
 */
package unnamed

import android.widget.TextView
import kotlinx.coroutines.delay

class DotsAnimator(
    private val textView: TextView,
    private val dotCount: Int
) {

    suspend fun animate() {
        var frame = 0
        delay(500L)
        while (true) {
            val dots = ".".repeat(frame % dotCount + 1)
            textView.text = dots
            if (frame == Int.MAX_VALUE) {
                return
            }
            frame++
            delay(500L)
        }
    }
}
