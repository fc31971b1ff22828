/*
 * Runs a meme-template image editor: on creation it rejects source images whose shorter side is
 * under 600 px, and it signals readiness only when at least one flipped text element exists.
 * processHistory asks the screen to render and stores that bitmap in resultImage. fillResult later
 * writes the bitmap to a temporary PNG and adds its URI and outputName to the result intent, so
 * processHistory has to complete first or no preview is attached.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.opera.app.sports.R
import com.opera.hype.file.HypeFileProvider
import com.opera.hype.image.editor.ChangeHistory
import com.opera.hype.image.editor.EditorViewModel
import com.opera.hype.image.editor.HypeColor
import com.opera.hype.image.editor.TextElement
import com.opera.hype.image.editor.ImageEditorViewModel.EditorEvent
import com.opera.hype.image.editor.ImageEditorViewModel.UiAction
import androidx.lifecycle.SavedStateHandle
import com.opera.hype.image.ImageTransform
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.min
import kotlinx.coroutines.Job

/**
 * fileManager is kept as a property for createPreviewUri; the other arguments go straight to
 * EditorViewModel, and init also reads context and config.
 */
class MemeTemplateEditorViewModel(val fileManager: FileManager,
                                  context: Context,
                                  config: ImageDependencies,
                                  colorResolver: ContextCompat,
                                  storage: ImageEditorPreferences,
                                  typefaceLoader: ControllerBuilder,
                                  state: SavedStateHandle):
        EditorViewModel(context, config, colorResolver, storage, typefaceLoader, state)
{
    var pendingJob: Job? = null

    val resultImage = MutableStateFlow<Bitmap?>(null)
    val resultImageState: StateFlow<Bitmap?> = resultImage.asStateFlow()

    /**
     * Sent as the output-name extra in fillResult.
     */
    val outputName = MutableStateFlow("")

    init {
        viewModelScope.launch {
            // If the size cannot be loaded, the coroutine stops and no size check happens.
            val imageSize = ImageSizeLoader(context, config).loadSize(sourceUri) ?: return@launch
            // Templates need at least 600 px on the shorter side
            if (min(imageSize.x, imageSize.y) < 600) {
                Toast.makeText(
                        context,
                        context.getString(R.string.hype_meme_template_too_small_image_error, 600),
                        Toast.LENGTH_LONG
                ).show()
                sendEvent(UiAction.Finish(null))
            }
        }
        // Starts the editor properties with HypeColor.WHITE and false in the first two copied
        // fields.
        propertiesState.value = propertiesState.value.copy(HypeColor.WHITE, false)
    }

    /**
     * Returns null when fileManager gives no file; otherwise it turns the temporary external PNG
     * into a HypeFileProvider URI.
     */
    suspend fun createPreviewUri(): Uri? {
        val file = fileManager.newImage(
                StorageLocation.EXTERNAL, FileKind.TEMPORARY, ".png")
        return file?.let { HypeFileProvider.getUri(context, it) }
    }

    override fun validatePlaceholders() {
        // ClearedState is always sent first; ReadyState follows only when a match is found.
        sendEvent(ClearedState)

        for (item in editorModel.items) {
            if (item is TextElement && item.isFlipped) {
                sendEvent(ReadyState)
                return
            }
        }

        // Reached only when no TextElement is flipped, so no ReadyState is sent.
        Toast.makeText(context, R.string.hype_meme_template_no_placeholders_error, Toast.LENGTH_LONG).show()
    }

    /**
     * Renders the picture with [history] (its placeholders filled in) through the screen and keeps
     * it as [resultImage].
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun processHistory(history: ChangeHistory) {
        // The old value is cleared before the render request, so the first non-null value awaited
        // below is the fresh render and not the stale one.
        renderedImage.value = null
        postUiAction(UiAction.RenderImage)
        resultImage.value = renderedImage.filterNotNull().first().bitmap
    }

    override suspend fun fillResult(intent: Intent) {
        // The super extras are always added; the early returns below skip only the preview and
        // name.
        super.fillResult(intent)
        val bitmap = resultImageState.value ?: return
        val file = createPreviewUri() ?: return

        val source = ImageSource(bitmap = bitmap)
        val dependencies = ImageTransform(config, source, Uri.EMPTY, null, false, null, 100, emptyMap())
        // Committing the transform with the temporary URI as its destination writes the bitmap
        // into that file.
        dependencies.copy(destination = file).commit(context)

        intent.putExtra("image-editor-output-preview", file)
        intent.putExtra("image-editor-output-name", outputName.value)
    }

    /**
     * Sent by validatePlaceholders before each placeholder check.
     */
    object ClearedState : EditorEvent()

    object ReadyState : EditorEvent()
}
