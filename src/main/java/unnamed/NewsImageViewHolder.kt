/*
 * Sizes the news image before loading: its height is derived from imageWidth, and layout params
 * are updated only on change.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import com.opera.app.sports.R

class NewsImageViewHolder(itemView: View): NewsItemViewHolder(itemView) {
    private val newsImage: ImageView = itemView.findViewById(R.id.news_image)!!

    override fun loadImage() {
        item ?: return
        if (!imageLoadAllowed) {
            return
        }
        // The image height follows a fixed ratio of its width.
        val height = (imageWidth * 0.56f).toInt()
        imageHeight = height
        newsImage.layoutParams?.apply {
            // Reassigning layoutParams requests a new layout, so it is done only when the height
            // changes.
            if (this.height != height) {
                this.height = height
                newsImage.layoutParams = this
            }
        }

        super.loadImage()
    }
}
