package unnamed

import androidx.fragment.app.g
import androidx.recyclerview.widget.RecyclerView

/**
 * Inflated with attachToRoot false, since RecyclerView attaches item views itself.
 */
open class InflatedViewHolder(
    layoutRes: Int,
    parentView: RecyclerView,
    parent: g
) : LifecycleViewHolder(parent, parent.layoutInflater.inflate(layoutRes, parentView, false))
