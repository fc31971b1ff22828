/*
 * Applies each animation frame to one of two targets chosen by the type code: type 1 sets a
 * SubmitAnimationView's arc sweep from a Float value, and any other type resizes a
 * TermsSplashView's splash view to a square from an Int value.
 */
package unnamed

import android.animation.ValueAnimator
import com.opera.app.sports.custom_views.SubmitAnimationView

class AnimationUpdateListener2(
    val target: Any,
    val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            // 0 was material's DropdownMenuEndIconDelegate fading its end icon (library code, dropped).
            1 -> {
                val view = target as SubmitAnimationView
                view.arcSweepAngle = animation.animatedValue as Float
                // Without the redraw, the new sweep would not show.
                view.invalidate()
            }
            else -> {
                val owner = target as TermsSplashView
                val v = animation.animatedValue as Int
                ViewUtils.setViewSize(
                    owner.getSplashView(),
                    v,
                    v
                )
            }
        }
    }
}
