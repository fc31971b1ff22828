/*
 * Collects each emitted list of sticker sets, expands it into adapter items through
 * StickerItemsCollector, and submits the result to the sticker sets adapter.
 */
package unnamed

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

internal class StickerListCollector(
    private val stickerSetsAdapter: StickerSetsAdapter,
    private val fragment: StickerInputFragment,
    private val view: View,
) : FlowCollector<List<StickerSetWithStickers>> {

    override suspend fun emit(value: List<StickerSetWithStickers>) {
        // A new list per emission, so submitList gets a fresh instance to compare with the old
        // one.
        val newItemsList = ArrayList<StickerSetsAdapter.StickerListItem>()
        StickerItemsCollector(view.resources, value).collect { newItemsList.add(it) }
        stickerSetsAdapter.submitList(newItemsList)
    }
}
