/*
 * On detach, releases and clears the host view's cleanup handle, unless an ancestor is tagged as a
 * pooling container.
 */
package unnamed

import android.view.View
import com.opera.app.sports.R

class PoolingContainerListener(val hostView: HostView) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        // Release only when no ancestor is a pooling container
        if (!generateSequence(hostView.parent) { it.parent }
                .filterIsInstance<View>()
                .any { view ->
                    view.getTag(R.id.is_pooling_container_tag) == true
                }
        ) {
            // The field is nulled after release, so a later detach has nothing left to release.
            hostView.cleanup?.release()
            hostView.cleanup = null
            hostView.requestLayout()
        }
    }
}
