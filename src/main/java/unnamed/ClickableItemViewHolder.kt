/*
 * A view holder whose whole item view sends clicks, through an adapter, to a dispatcher built with
 * this holder and 19.
 */
package unnamed

import android.view.View

class ClickableItemViewHolder(itemView: View) : ViewabilityViewHolder(itemView) {
    companion object {
        const val DEFAULT_POSITION: Int = 0
    }

    init {
        itemView.setOnClickListener(
                ClickListenerAdapter(ClickDispatcher3(
                        this, 19))
        )
    }
}
