package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R

/**
 * Builds the holders of a vertical feed list: full-width news rows, [spacing] pixels apart, the placeholder
 * row of an empty or failed page and a section's header row (its title, over an article's related articles).
 * View types of other lists give null.
 */
class NoopListener(private val spacing: Int) : AdHolderCreator {
    override fun createViewHolder(parent: RecyclerView, viewType: Int): ViewabilityViewHolder? {
        if (viewType == IdentifiedRequest.TYPE) {
            return EmptyPageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.feed_empty_page, parent, false))
        }
        if (viewType == SectionHeaderItem.VIEW_TYPE) {
            return object : ViewabilityViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.feed_section_header, parent, false)) {
                override fun onItemBound(item: ListItem) {
                    (itemView as TextView).text = (item as SectionHeaderItem).title
                }
            }
        }
        if (viewType != NewsFeedItem.DEFAULT_TYPE) return null
        val view = LayoutInflater.from(parent.context).inflate(R.layout.news_item, parent, false)
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = spacing
        // A row loads its image as soon as it is bound.
        return NewsItemViewHolder(view).apply { imageLoadAllowed = true }
    }
}
