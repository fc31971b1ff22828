package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Removes the splash when its fade-out animation ends. */
class SplashFadeListener(private val controller: SplashScreenController) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        controller.remove()
    }
}
