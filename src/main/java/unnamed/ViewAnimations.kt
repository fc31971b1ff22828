package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

object ViewAnimations {
    /** An alpha animation of [view] to fully shown ([show]) or fully transparent, over [durationMs]. */
    @JvmStatic
    fun fade(view: View, show: Boolean, durationMs: Long): Animator =
        ObjectAnimator.ofFloat(view, View.ALPHA, if (show) 1f else 0f).setDuration(durationMs)
}
