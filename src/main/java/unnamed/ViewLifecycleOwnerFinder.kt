/*
 * Reads a view's lifecycle-owner tag; returns null when the tag is missing or is not a
 * LifecycleOwner.
 */
package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.opera.app.sports.R

object ViewLifecycleOwnerFinder : (View) -> LifecycleOwner? {
    override fun invoke(viewParent: View): LifecycleOwner? = viewParent.getTag(R.id.view_tree_lifecycle_owner) as? LifecycleOwner
}
