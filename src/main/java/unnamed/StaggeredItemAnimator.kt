package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Fades and scales added rows in, staggered by position from [staggerStartPosition]; a swiped row
 * ([SwipeHolder]) slides back instead. CaseRunnable 15 starts one batch of additions.
 */
open class StaggeredItemAnimator : DefaultItemAnimator() {
    class Durations(val addDuration: Int, val resetDuration: Int)

    var durations = Durations(addDuration.toInt(), moveDuration.toInt())
    var addInterpolator: TimeInterpolator = DecelerateInterpolator()
    var resetInterpolator: TimeInterpolator = DecelerateInterpolator()
    var staggerStartPosition = 0

    /** Rows whose add animation is running. */
    val pendingAdditions = ArrayList<RecyclerView.ViewHolder>()

    /** Batches of additions not started yet. */
    val pendingRemovals = ArrayList<ArrayList<RecyclerView.ViewHolder>>()

    /** Ends one row's add animation: it leaves [pendingAdditions] and RecyclerView is told. */
    inner class AnimatorListener(private val holder: RecyclerView.ViewHolder) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            pendingAdditions.remove(holder)
            dispatchAddFinished(holder)
        }
    }
}

/** A row that can be swiped sideways; it slides back to x = 0 instead of fading in. */
interface SwipeHolder
