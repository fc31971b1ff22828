/*
 * Ignores the list and yields 0 when an adapter is set but has no items, otherwise 100.
 */
package unnamed

import com.opera.android.apexfootball.views.EmptyViewRecyclerView

class EmptyViewItemCount(@JvmField val recyclerView: EmptyViewRecyclerView) :
    kotlin.jvm.internal.Lambda<Long>(1), Function1<List<*>, Long> {
    override operator fun invoke(args: List<*>): Long =
        if (recyclerView.adapter != null && recyclerView.adapter!!.itemCount == 0) 0 else 100
}
