package unnamed

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** Builds the holders of the article page's own rows (the article placeholder); other view types give null. */
class ItemTypeFactory : AdHolderCreator {
    override fun createViewHolder(parent: RecyclerView, viewType: Int): ViewabilityViewHolder? {
        if (viewType != ArticleHolder.TYPE) return null
        val view = FrameLayout(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0)
        return ViewabilityViewHolder(view)
    }
}
