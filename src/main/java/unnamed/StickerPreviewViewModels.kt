package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.opera.hype.chat.StickerPreviewViewModel

/**
 * The sticker preview of a chat screen, kept by its [com.opera.hype.chat.ChatPanelHost] so the
 * message list that opens a preview and the host that shows it share one instance.
 */
fun Fragment.stickerPreviewViewModels(): Lazy<StickerPreviewViewModel> =
    viewModels(ownerProducer = { chatPanelHost() })
