/*
 * Shows football articles in a RecyclerView list. onCreateViewHolder inflates the
 * football_match_article layout into a binding held by ArticleViewHolder, and onBindViewHolder
 * fills in the title, thumbnail, source and relative time and sends row clicks to onArticleClick.
 * ListAdapter uses ArticleDiffCallback to match rows by newsId and redraws a row only when its
 * whole model differs.
 */
package unnamed

import com.squareup.picasso.Picasso

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R

class ArticleAdapter(val picasso: Picasso, val onArticleClick: (FootballArticleModel) -> Unit) :
    ListAdapter<FootballArticleModel, ArticleAdapter.ArticleViewHolder>(ArticleDiffCallback()) {

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val item = getItem(position) as FootballArticleModel
        holder.binding.apply {
            title.text = item.title
            picasso.load(item.thumbnailImageUrl).into(image, null)
            source.text = item.sourceName
            // The listener captures the item bound at this position, so a click reports the model
            // that was bound most recently to this row.
            root.setOnClickListener { onArticleClick(item) }
            // A timestamp of zero or less clears the time text. Otherwise seconds are multiplied
            // by 1000 into milliseconds and shown relative to now, with a minimum resolution of
            // 60000 ms, which is one minute.
            time.text = if (item.timestampSeconds > 0)
                DateUtils.getRelativeTimeSpanString(
                    item.timestampSeconds * 1000,
                    System.currentTimeMillis(),
                    60000L,
                    262144
                ).toString() else null
        }
    }

    class ArticleDiffCallback : DiffUtil.ItemCallback<FootballArticleModel>() {
        override fun areContentsTheSame(
            oldItem: FootballArticleModel,
            newItem: FootballArticleModel
        ) = oldItem == newItem

        /**
         * Rows are matched by newsId alone, so an article whose other fields change is treated as
         * an update of the same row rather than as a removal plus an insert.
         */
        override fun areItemsTheSame(
            oldItem: FootballArticleModel,
            newItem: FootballArticleModel
        ) = oldItem.newsId == newItem.newsId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemArticleBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.football_match_article, parent, false
            )
        ).let { ArticleViewHolder(it) }

    inner class ArticleViewHolder(val binding: ItemArticleBinding) :
        RecyclerView.ViewHolder(binding.root)
}
