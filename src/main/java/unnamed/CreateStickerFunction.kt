/*
 * Adapts the fragment's onCreateSticker to a two-argument function the adapter calls with a
 * sticker set and the clicked view. Invoking it opens the fragment's context menu on that view.
 */
package unnamed

import android.view.View

import kotlin.jvm.internal.FunctionReference

internal class CreateStickerFunction(
    fragment: StickerInputFragment
) : FunctionReference(2, fragment, StickerInputFragment::class.java,
    "onCreateSticker",
    "onCreateSticker(Lcom/opera/hype/sticker/StickerSetWithStickers;Landroid/view/View;)V", 0),
    Function2<StickerSetWithStickers, View, Any?>
{
    override fun invoke(p1: StickerSetWithStickers, p2: View) {
        val fragment = receiver as StickerInputFragment
        // Shows the image source menu for the clicked button.
        fragment.registerForContextMenu(p2)
        p2.showContextMenu()
        // Unregistering right after showing keeps the menu to this one click.
        fragment.unregisterForContextMenu(p2)
    }
}
