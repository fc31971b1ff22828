package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R

/**
 * The footer under the info tab's news: a spacer row, then, while [isLoading] is set (more
 * articles can be shown), the "see more" row at position 1, whose click goes to [onSeeMoreClick].
 * The owner changes [isLoading] and notifies the row's insertion or removal itself.
 */
class NewsFooterAdapter(private val onSeeMoreClick: View.OnClickListener) :
    RecyclerView.Adapter<NewsFooterAdapter.FooterViewHolder>() {

    var isLoading = false

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = if (isLoading) 2 else 1

    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder {
        val context = parent.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val view = if (viewType == 0) {
            View(context).apply { minimumHeight = padding }
        } else {
            TextView(context).apply {
                setText(R.string.football_match_news_see_more)
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                setOnClickListener(onSeeMoreClick)
            }
        }
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return FooterViewHolder(view)
    }

    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) = Unit
}
