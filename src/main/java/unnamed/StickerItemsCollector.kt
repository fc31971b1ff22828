/*
 * Turns sticker sets into adapter list items and emits them to a flow collector, two per set in
 * input order: a header item, then a content item. The user's own set is rebuilt with the
 * localized my-stickers title and its stickers sorted by descending sortOrder. Every other set
 * passes through unchanged.
 */
package unnamed

import android.content.res.Resources
import com.opera.app.sports.R
import kotlinx.coroutines.flow.FlowCollector

internal class StickerItemsCollector(
    private val resources: Resources,
    private val sets: Iterable<StickerSetWithStickers>
) {

    class StickerOrderComparator : Comparator<StickerMedia> {
        override fun compare(first: StickerMedia, second: StickerMedia): Int {
            // The arguments are swapped so a higher sortOrder comes first; for example, orders 1,
            // 3, 2 sort to 3, 2, 1.
            return compareValues(second.sortOrder, first.sortOrder)
        }
    }

    suspend fun collect(collector: FlowCollector<StickerSetsAdapter.StickerListItem>) {
        val header = resources.getString(R.string.hype_my_stickers)

        for (item in sets) {
            val set = if (item.isMySet) {
                StickerSetWithStickers(
                    set = PersistedSticker(
                        id = item.set.id,
                        title = header,
                        isPrivate = item.set.isPrivate
                    ),
                    stickers = item.stickers.sortedWith(StickerOrderComparator())
                )
            } else {
                item
            }

            collector.emit(StickerSetsAdapter.StickerListItem(set, true))
            collector.emit(StickerSetsAdapter.StickerListItem(set, false))
        }
    }
}
