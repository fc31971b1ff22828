package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.opera.app.sports.R

/**
 * The feed's placeholder row (FeedPageBase.showEmptyState): the [IdentifiedRequest]'s icon (its requestId), its
 * message (name) and, for the failures that offer one, the retry guide (detail); a tap on the row then retries.
 */
class EmptyPageViewHolder(itemView: View) : ViewabilityViewHolder(itemView), View.OnClickListener {
    private val icon: ImageView = itemView.findViewById(R.id.empty_page_icon)!!
    private val reason: TextView = itemView.findViewById(R.id.empty_page_reason)!!
    private val guide: TextView = itemView.findViewById(R.id.empty_page_guide)!!

    override fun onItemBound(item: ListItem) {
        val request = item as IdentifiedRequest
        icon.setImageResource(request.requestId)
        reason.text = request.name
        guide.text = request.detail
        guide.visibility = if (request.detail == null) View.GONE else View.VISIBLE
        itemView.setOnClickListener(if (request.listener is IdentifiedRequest.RetryListener) this else null)
    }

    override fun onClick(view: View) {
        ((item as? IdentifiedRequest)?.listener as? IdentifiedRequest.RetryListener)?.onRetry()
    }
}
