package unnamed

import android.view.View

/**
 * The header row of a feed section (hot matches, followed matches, a player's match); its item is
 * the bound FeedItem.
 */
open class FeedItemViewHolder(view: View) : ViewabilityViewHolder(view)
