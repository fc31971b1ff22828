/*
 * Applies each ValueAnimator frame to one of three targets, chosen by kind: 0 animates a
 * HeightAnimatingFrameLayout's height and requests layout, 1 advances a SubmitAnimationView's path
 * and redraws, and any other value sets all corner radii of a DefaultInputBarFragment's input bar
 * background.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import com.opera.app.sports.custom_views.HeightAnimatingFrameLayout
import com.opera.app.sports.custom_views.SubmitAnimationView
import com.opera.hype.chat.DefaultInputBarFragment

class AnimationUpdateListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) = when (kind) {
        // The target must match kind, or the cast throws ClassCastException on the first frame;
        // kinds 0 and 1 also need an Int and a Float animator respectively.
        0 -> with(target as HeightAnimatingFrameLayout) {
            currentHeight = animation.animatedValue as Int
            requestLayout()
        }

        1 -> with(target as SubmitAnimationView) {
            showPath = true
            progress = animation.animatedValue as Float
            invalidate()
        }

        else -> with(target as DefaultInputBarFragment) {
            if (view != null) {
                (views.inputBarBackground.background as? GradientDrawable)?.cornerRadii =
                    FloatArray(8) { animation.animatedValue as Float }
            }
        }
    }
}
