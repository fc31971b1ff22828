package unnamed

import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.delay

/* The looping animations of the roulette matching screen; each runs until its job is cancelled. */

private const val STEP_MILLIS = 500L

/** Fades the title out and in, one step every half second. */
suspend fun animateTitle(title: TextView) {
    try {
        while (true) {
            title.animate().alpha(0.4f).setDuration(STEP_MILLIS).start()
            delay(STEP_MILLIS)
            title.animate().alpha(1f).setDuration(STEP_MILLIS).start()
            delay(STEP_MILLIS)
        }
    } finally {
        title.animate().cancel()
        title.alpha = 1f
    }
}

/** Shows 0 up to [count] dots after the title, one more every half second. */
suspend fun animateDots(dots: TextView, count: Int) {
    var shown = 0
    while (true) {
        dots.text = ".".repeat(shown)
        shown = (shown + 1) % (count + 1)
        delay(STEP_MILLIS)
    }
}

/** Lets the avatar beat: it grows a little and shrinks back, once a second. */
suspend fun animateIconForeground(icon: ImageView) {
    try {
        while (true) {
            icon.animate().scaleX(1.1f).scaleY(1.1f).setDuration(STEP_MILLIS).start()
            delay(STEP_MILLIS)
            icon.animate().scaleX(1f).scaleY(1f).setDuration(STEP_MILLIS).start()
            delay(STEP_MILLIS)
        }
    } finally {
        icon.animate().cancel()
        icon.scaleX = 1f
        icon.scaleY = 1f
    }
}
