package unnamed

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R

/**
 * Builds the holders of a horizontally scrolling feed list: news cards whose image keeps a fixed
 * ratio (NewsImageViewHolder). View types of other lists give null.
 */
class ScrollingListener : AdHolderCreator {
    override fun createViewHolder(parent: RecyclerView, viewType: Int): ViewabilityViewHolder? {
        if (viewType != NewsFeedItem.SCROLL_TYPE) return null
        val view = LayoutInflater.from(parent.context).inflate(R.layout.news_item_scroll, parent, false)
        // The card's image is as wide as the card within its padding (its height follows that width) and loads once bound.
        return NewsImageViewHolder(view).apply {
            imageWidth = view.layoutParams.width - view.paddingLeft - view.paddingRight
            imageLoadAllowed = true
        }
    }
}
