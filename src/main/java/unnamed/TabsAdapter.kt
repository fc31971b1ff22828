/*
 * RecyclerView adapter that shows match info elements, where each element's viewType picks the
 * holder that onCreateViewHolder builds. Every holder is treated as a LifecycleViewHolder. Binding
 * moves its lifecycle to RESUMED, and detaching from the window moves it back to CREATED.
 */
package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.android.apexfootball.matchpoll.MatchPollViewHolder
import com.squareup.picasso.Picasso
import unnamed.MatchInfoElement.*

class TabsAdapter(
    private val fragment: Fragment,
    private val picasso: Picasso,
    private val oscoreTabsNavigator: OscoreTabsNavigator,
) : ListAdapter<MatchInfoElement, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // The view type comes from the element itself, so onCreateViewHolder maps it back by searching
    // MatchInfoElement.values().
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    // Binding only resumes the holder's lifecycle. The item at position is not read here.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LifecycleViewHolder).lifecycleOwner.currentState = Lifecycle.State.RESUMED
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent is cast to RecyclerView, so a parent of any other type throws
        // ClassCastException.
        val parent = parent as RecyclerView
        // A viewType that matches no element gives null, which throws IllegalStateException.
        return when (MatchInfoElement.values().find { it.viewType == viewType }) {
            DETAILS_INFO ->
                MatchDetailsInfo(fragment, parent)
            RECENT_RESULTS ->
                RecentResultsView(fragment, parent, picasso, oscoreTabsNavigator)
            MATCH_EVENTS ->
                MatchEventsFragment(fragment, parent)
            MATCH_LINEUP ->
                MatchLineupFragment(fragment, parent, oscoreTabsNavigator)
            HEAD_TO_HEAD ->
                HeadToHeadFragmentDelegate(fragment, parent, picasso, oscoreTabsNavigator)
            MATCH_TABLE ->
                MatchTableView(fragment)
            MATCH_POLL ->
                MatchPollViewHolder(fragment, parent)
            null ->
                throw IllegalStateException()
        }
    }

    // The cast expects every holder made by onCreateViewHolder to be a LifecycleViewHolder.
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as LifecycleViewHolder).lifecycleOwner.currentState = Lifecycle.State.CREATED
    }

    private companion object {

        /**
         * Both checks compare by identity. Because enum entries are single instances, an entry
         * kept at its place counts as unchanged and is not rebound.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MatchInfoElement>() {
            override fun areItemsTheSame(oldItem: MatchInfoElement, newItem: MatchInfoElement): Boolean {
                return oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: MatchInfoElement, newItem: MatchInfoElement): Boolean {
                return oldItem === newItem
            }
        }
    }
}
