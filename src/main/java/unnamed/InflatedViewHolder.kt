/*
 * A lifecycle view holder whose item view is inflated from layoutRes with the fragment's inflater.
 * The RecyclerView supplies the layout parameters, but the view is not attached to it.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

open class InflatedViewHolder(
    layoutRes: Int,
    parentView: RecyclerView,
    parent: Fragment
) : LifecycleViewHolder(parent, parent.layoutInflater.inflate(layoutRes, parentView, false))
