package unnamed

import android.animation.ValueAnimator
import com.opera.app.sports.custom_views.SubmitAnimationView

/** Turns the submit view's arc: the animated angle becomes the arc's start angle (kind 1). */
class AngleUpdateListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = target as SubmitAnimationView
        view.arcStartAngle = animation.animatedValue as Float
        view.invalidate()
    }
}
