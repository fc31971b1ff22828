/*
 * Binds an article-list header's title, optional logo, optional subtitle and click behaviour, and
 * clears the logo image on unbind. A null or empty logo URL or subtitle hides its view, so nothing
 * from an earlier bind stays visible.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.opera.app.sports.R

class HeaderViewHolder (itemView: View) : ViewabilityViewHolder(itemView) {

    /**
     * Each lookup is asserted non-null, so a layout missing any of these ids throws when the
     * holder is constructed.
     */
    val titleView = itemView.findViewById<TextView>(R.id.header_title)!!
    val logoView = itemView.findViewById<ImageView>(R.id.header_logo)!!
    val subtitleView = itemView.findViewById<TextView>(R.id.header_sub_title)!!
    val arrowView = itemView.findViewById<View>(R.id.arrow)!!

    override fun onItemBound(item: ListItem) {
        val headerItem = item as ArticleListItem
        val header = headerItem.list

        titleView.text = header.title

        val logoUrl = header.logoUrl
        if (!TextUtils.isEmpty(logoUrl)) {
            logoView.visibility = View.VISIBLE
            ViewUtils.loadLogoImage(logoView, logoUrl!!)
        } else {
            logoView.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(header.subTitle)) {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = header.subTitle
        } else {
            subtitleView.visibility = View.GONE
        }

        // A HEADER_TYPE item with 4 articles gets no click listener and a hidden arrow, while one
        // with 5 gets both; any other type always gets a click handler.
        if (headerItem.type == ArticleListItem.HEADER_TYPE) {
            // The header only opens the full list when there are enough articles
            if (header.articles.size >= 5) {
                itemView.setOnClickListener(ClickListenerAdapter(ActionClickListener3(this, 10)))
                arrowView.visibility = View.VISIBLE
            } else {
                itemView.setOnClickListener(null)
                arrowView.visibility = View.GONE
            }
        } else {
            itemView.setOnClickListener(ClickListenerAdapter(ClickHandler(this, 19)))
        }
    }

    override fun onItemUnbound(item: ListItem) {
        // Clears the logo image even if the last bind hid the logo view.
        ViewUtils.clearImage(logoView)
    }

    companion object {
        const val VIEW_TYPE = 0
    }

}
