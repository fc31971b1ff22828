package unnamed

import androidx.lifecycle.SavedStateHandle

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import com.opera.hype.image.editor.EditorViewModel

class StickerImageEditorViewModel constructor(context: Context, config: ImageDependencies, colorResolver: ColorSource, storage: ImageEditorPreferences, typefaceLoader: ControllerBuilder, state: SavedStateHandle) : EditorViewModel(context, config, colorResolver, storage, typefaceLoader, state) {

    val listeners = ArrayList<UiActionListener<Event>>()
    val resultInfo = MutableStateFlow<Bitmap?>(null)

    // Starts with a sticker info only when the cutout is the single page
    private val stickerInfo = (pages.singleOrNull() == EditorTool.CUTOUT)
            .let { isCutoutOnly -> if (isCutoutOnly) StickerInfo(false) else null }
            .let { initialValue -> state.bindState("state-sticker-info", initialValue, viewModelScope) }

    val stickerInfoFlow = stickerInfo.asStateFlow()

    /** Whether the sticker is being saved; back on the save screen resets it. */
    class SaveState {
        val saving = MutableStateFlow(false)

        fun reset() {
            saving.value = false
        }
    }

    val saveState = SaveState()

    fun selectMode(mode: EditorTool) = selectTool(mode)

    /** Checking the box saves the image as a sticker too; unchecking keeps the info, disabled. */
    fun setStickerChecked(checked: Boolean) {
        stickerInfo.value = (stickerInfo.value ?: StickerInfo(false)).copy(isDisabled = !checked)
    }

    /** Renders and saves the edited image; the result carries the sticker info. */
    fun saveSticker() {
        if (saveState.saving.value) return
        saveState.saving.value = true
        onDoneClicked()
    }

    sealed class Event {
        object Start : Event()
        object Reset : Event()
        object Dismiss : Event()
    }

    /**
     * Listeners are called synchronously, in the order they were added.
     */
    fun notifyListeners(event: Event) {
        listeners.forEach { it.accept(event) }
    }

    override fun onReset() {
        // With a single cutout page, listeners get Start and then Reset, in that order, and the
        // base reset does not run.
        if (pages.singleOrNull() == EditorTool.CUTOUT) {
            notifyListeners(Event.Start)
            notifyListeners(Event.Reset)
        } else {
            super.onReset()
        }
    }

    override suspend fun fillResult(intent: Intent) {
        super.fillResult(intent)
        // Added after the base result is filled. The value may be null, which is the initial value
        // when the pages are not a single cutout.
        intent.putExtra("sticker-info", stickerInfo.value)
    }
}
