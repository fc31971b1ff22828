/*
 * Adapts the fragment's onStickerHeaderClicked to a one-argument function for the sticker sets
 * adapter. Invoking it passes the clicked set to the fragment's sticker input view model.
 */
package unnamed

import kotlin.jvm.internal.FunctionReference

internal class StickerHeaderClickFunction(
    fragment: StickerInputFragment
) : FunctionReference(1, fragment, StickerInputFragment::class.java,
    "onStickerHeaderClicked",
    "onStickerHeaderClicked(Lcom/opera/hype/sticker/StickerSetWithStickers;)V", 0),
    Function1<StickerSetWithStickers, Any?>
{
    override fun invoke(p1: StickerSetWithStickers) {
        (receiver as StickerInputFragment).stickerInputViewModel.onStickerHeaderClicked(p1)
    }
}
