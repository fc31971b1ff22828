package com.opera.hype.image.editor

import android.content.Context
import android.graphics.PointF
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.EditorTool
import unnamed.ImageDependencies
import unnamed.ImageEditorPreferences

/**
 * The editor's view model as its screens (EditorFragment, the meme template and sticker editors)
 * make it: [propertiesState] holds the colour and text style new objects get, and subclasses
 * check the edit before it is saved ([validatePlaceholders]) and add to the result.
 */
open class EditorViewModel(
    context: Context,
    val config: ImageDependencies,
    @Suppress("UNUSED_PARAMETER") colorResolver: Any?,
    val storage: ImageEditorPreferences,
    @Suppress("UNUSED_PARAMETER") typefaceLoader: Any?,
    state: SavedStateHandle,
) : ImageEditorViewModel(context, config, state) {

    /**
     * Tool picks the screen acts on: a text box to add ([AddText.mode] is its text gravity) or a
     * drawing to start, at a location (null: the default place).
     */
    sealed class Event : UiAction() {
        class AddText(val location: PointF?, val mode: Int) : Event()
        class StartDrawing(val location: PointF?) : Event()
    }

    val sourceUri: Uri get() = imageUri

    /** The editor's pages, one for each offered tool. */
    val pages: List<EditorTool> get() = tools

    val propertiesState = MutableStateFlow(ImageProperties())

    /** Drops every edit and the selected tool. */
    open fun onReset() {
        for (item in ArrayList(editorModel.items)) editorModel.removeItem(item)
        selectTool(null)
    }
}
