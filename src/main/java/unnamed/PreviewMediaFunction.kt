/*
 * Hands a picked sticker or media item to the chat input view model's previewMediaForSending.
 */
package unnamed

import com.opera.hype.chat.ChatInputViewModel
import com.opera.hype.media.TypedMedia

internal class PreviewMediaFunction(
    private val viewModel: ChatInputViewModel
) : Function1<TypedMedia<*>, Unit>
{
    override fun invoke(p1: TypedMedia<*>) {
        viewModel.previewMediaForSending(p1)
    }
}
