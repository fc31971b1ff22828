package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R

/**
 * Builds the holders of a vertical feed list: full-width news rows, [spacing] pixels apart, and the placeholder
 * row of an empty or failed page. View types of other lists give null.
 */
class NoopListener(private val spacing: Int) : AdHolderCreator {
    override fun createViewHolder(parent: RecyclerView, viewType: Int): ViewabilityViewHolder? {
        if (viewType == IdentifiedRequest.TYPE) {
            return EmptyPageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.feed_empty_page, parent, false))
        }
        if (viewType != NewsFeedItem.DEFAULT_TYPE) return null
        val view = LayoutInflater.from(parent.context).inflate(R.layout.news_item, parent, false)
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = spacing
        return NewsItemViewHolder(view)
    }
}
