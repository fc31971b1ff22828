package unnamed

import androidx.fragment.app.activityViewModels
import com.opera.hype.image.editor.ImageEditorFragment

/**
 * The sticker editor: the image editor over the activity's StickerImageEditorViewModel (which the
 * save screen shares). Starting it puts the editor in cutout mode.
 */
class StickerImageEditorFragment : ImageEditorFragment<StickerImageEditorViewModel>() {
    private val stickerViewModel: StickerImageEditorViewModel by activityViewModels()

    override fun createViewModel(): StickerImageEditorViewModel = stickerViewModel

    suspend fun startStickerEditor() {
        viewModel.selectMode(EditorTool.CUTOUT)
    }
}
