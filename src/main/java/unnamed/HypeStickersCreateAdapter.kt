/*
 * Adapter for a single "create new sticker" button tied to one sticker set. A click passes that
 * set and the clicked view to onCreateNewSticker.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class HypeStickersCreateAdapter(
    val stickerSet: StickerSetWithStickers,
    val onCreateNewSticker: (StickerSetWithStickers, View) -> Unit,
) : RecyclerView.Adapter<HypeStickersCreateAdapter.CreateButtonViewHolder>() {
    class CreateButtonViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreateButtonViewHolder =
        HypeStickersCreateBtnSquareBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let {
                /**
                 * The listener is attached at creation because the item never changes, which is
                 * why onBindViewHolder has nothing to do.
                 */
                it.hypeStickersCreateNew.setOnClickListener { view -> onCreateNewSticker(stickerSet, view) }

                CreateButtonViewHolder(it.root)

            }

    /**
     * Always exactly one item, the create button.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: CreateButtonViewHolder, position: Int) { }
}
