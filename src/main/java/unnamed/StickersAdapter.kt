/*
 * Shows each sticker of the list in a sticker_image view loaded through the image URL builder, and
 * calls the click callback with that sticker. The layout choice matters only on attach: GRID sets
 * a four-column grid when the RecyclerView has no layout manager yet, while LIST leaves the
 * manager to the caller.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R

/**
 * The stickers of one set, as a row (LIST) or, when the set is opened, as a grid (GRID). A tap
 * hands the sticker to [onClicked].
 */
class StickersAdapter(
    private val imageLoader: ImageUrlBuilder,
    private val stickers: List<StickerMedia>,
    private val onClicked: (StickerMedia) -> Any?,
    private val layout: Layout,
) : RecyclerView.Adapter<StickersAdapter.StickerHolder>() {

    enum class Layout { LIST, GRID }

    class StickerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById<ImageView>(R.id.sticker_image)!!
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // A layout manager the caller already set is kept, so GRID never replaces it.
        if (layout == Layout.GRID && recyclerView.layoutManager == null) {
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, GRID_COLUMNS)
        }
    }

    override fun getItemCount(): Int = stickers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerHolder {
        return StickerHolder(LayoutInflater.from(parent.context).inflate(R.layout.hype_sticker_item, parent, false))
    }

    override fun onBindViewHolder(holder: StickerHolder, position: Int) {
        val sticker = stickers[position]
        imageLoader.loadImage(sticker.image).into(holder.image)
        // The listener is set again on each bind, so a recycled view reports the sticker now at
        // its position.
        holder.itemView.setOnClickListener { onClicked(sticker) }
    }

    private companion object {
        const val GRID_COLUMNS = 4
    }
}
