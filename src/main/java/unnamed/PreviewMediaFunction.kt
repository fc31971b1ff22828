package unnamed

import com.opera.hype.chat.ChatInputViewModel
import com.opera.hype.media.TypedMedia

import kotlin.jvm.internal.FunctionReference

/**
 * Callable bound to one ChatInputViewModel; invoking it forwards the media to that model's
 * previewMediaForSending.
 */
internal class PreviewMediaFunction(
    viewModel: ChatInputViewModel
) : FunctionReference(1, viewModel, ChatInputViewModel::class.java,
    "previewMediaForSending",
    "previewMediaForSending(Lcom/opera/hype/media/TypedMedia;)V", 0),
    Function1<TypedMedia, Unit>
{
    override fun invoke(p1: TypedMedia) {
        (receiver as ChatInputViewModel).previewMediaForSending(p1)
    }
}
