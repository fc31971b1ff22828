/*
 * Builds view holders for masthead ads and ad placeholders in a RecyclerView, choosing the layout
 * from the view type. Both masthead layouts are wrapped in the same MastheadAdViewHolder by
 * packing their views into MastheadAdViews, with nulls in place of the views the compact layout
 * lacks. Any other view type returns null.
 */
package unnamed

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R

class MastheadAdViewHolderFactory : ViewHolderFactory {
    /**
     * Each branch inflates with attachToRoot false, because RecyclerView attaches the holder's
     * view itself.
     */
    override fun createViewHolder(parent: RecyclerView, viewType: Int): ItemViewHolder<*>? = when (viewType) {
        MastheadAdItem.EXPANDABLE_VIEW_TYPE -> AdxMastheadAdExpandableLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).let {
            MastheadAdViewHolder(
                MastheadAdViews(
                    it.root,
                    it.cover,
                    it.mastheadAdClickInterceptor,
                    it.mastheadAdContent,
                    it.mastheadAdTitle,
                    it.mastheadAdSummary,
                    it.mastheadAdIcon,
                    it.mastheadAdControl,
                    it.mastheadAdImage,
                    it.mastheadAdCta,
                    it.mastheadAdExpandableContent,
                )
            )
        }
        MastheadAdItem.COMPACT_VIEW_TYPE -> AdxMastheadAdCompactLayoutBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).let {
            // The compact layout has no cover, image, call to action or expandable content.
            MastheadAdViewHolder(
                MastheadAdViews(
                    it.root,
                    null,
                    it.mastheadAdClickInterceptor,
                    it.mastheadAdContent,
                    it.mastheadAdTitle,
                    it.mastheadAdSummary,
                    it.mastheadAdIcon,
                    it.mastheadAdControl,
                    null,
                    null,
                    null,
                )
            )
        }
        // The placeholder is inflated from a plain layout id instead of a binding class, and
        // always uses NORMAL mode.
        AdPlaceholderItem.VIEW_TYPE -> LayoutInflater.from(parent.context)
            .inflate(R.layout.ad_placeholder, parent, false).let {
                AdPlaceholderViewHolder(it, AdPlaceholderMode.NORMAL)
            }
        else -> null
    }
}
