/*
 * Resumes the suspended coroutine with Unit once the animator reports its end, so a suspending
 * caller can wait for an animation to finish.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ContinuationAnimatorListener(@JvmField val continuation: CancellableContinuation<Unit>) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        continuation.resume(Unit)
    }
}
