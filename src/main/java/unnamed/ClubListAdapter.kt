/*
 * Shows ClubItem rows in a RecyclerView. The ListAdapter compares submitted lists with
 * ClubDiffCallback. Every new holder gets the shared image builder and click callback, and binding
 * hands it the item at that position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class ClubListAdapter(val imageLoader: ImageUrlBuilder, val onClubClicked: (ClubItem) -> Unit) :
    ListAdapter<ClubItem, ClubViewHolder>(ClubDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClubViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing false for attachToParent leaves attaching the row view to the RecyclerView.
        return ClubViewHolder(
            imageLoader,
            onClubClicked,
            ItemClubBinding.inflate(layoutInflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ClubViewHolder, position: Int) {
        val clubItem: ClubItem = getItem(position)
        holder.bind(clubItem)
    }
}
