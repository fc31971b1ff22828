package unnamed

import android.content.res.Resources
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/** The item animator of feed lists: the platform's short animation time for every change. */
object FeedItemAnimator {
    @JvmStatic
    fun create(resources: Resources): RecyclerView.ItemAnimator {
        val duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        return DefaultItemAnimator().apply {
            addDuration = duration
            removeDuration = duration
            moveDuration = duration
            changeDuration = duration
        }
    }
}
