package unnamed

import android.widget.TextView

class DotsAnimator(
    private val textView: TextView,
    private val dotCount: Int
) {

    /**
     * Cycles 1 to dotCount dots every 500 ms. With dotCount 3 it shows ".", "..", "...", ".".
     */
    suspend fun animate() {
        var frame = 0
        DelayUtils.delay(500L)
        while (true) {
            val dots = StringUtils3.repeat(frame % dotCount + 1, ".")
            textView.text = dots
            // Stops before frame would overflow.
            if (frame == Int.MAX_VALUE) {
                return
            }
            frame++
            DelayUtils.delay(500L)
        }
    }
}
