package com.opera.hype.image.editor

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import android.view.Gravity
import com.opera.hype.image.ImageTransform
import unnamed.ActionViewModel
import unnamed.ColorSource
import unnamed.TextFont
import unnamed.EditorTool
import unnamed.ImageDependencies
import unnamed.RenderedImage

/**
 * State of the image editor screen (ImageEditorFragment). The launch extras are its saved state:
 * "input-uri" (the picture), "output" (where the result goes), "output-format", "output-quality",
 * "output-max-size" and "tools" (the tools offered; all but PLACEHOLDER when absent). The edited
 * objects live in [editorModel]; Done renders the picture offscreen (save), writes it to the
 * output and finishes with the output as the result's data, "image-editor-output" and
 * "image-editor-output-model".
 */
open class ImageEditorViewModel(
    val context: Context,
    val dependencies: ImageDependencies,
    protected val savedState: SavedStateHandle,
) : ActionViewModel<ImageEditorViewModel.UiAction>() {

    enum class DoneState { ENABLED, DISABLED, PROGRESS }

    /** One-shot requests to the screen. */
    open class UiAction {
        object ShowDiscardDialog : UiAction()
        class Finish(val result: Intent?) : UiAction()
        class ResetZoom(val animate: Boolean) : UiAction()
        object RenderImage : UiAction()
        class PickEmoji(val location: PointF?) : UiAction()
        class AddText(val location: PointF?, val isPlaceholder: Boolean = false) : UiAction()
    }

    /** An event a subclass sends to its screen; [Saved] carries the result of a finished save. */
    open class EditorEvent : UiAction() {
        class Saved(val result: Intent) : EditorEvent()
    }

    class ToolState(val tool: EditorTool, val isVisible: Boolean, val isSelected: Boolean)

    val imageUri: Uri = savedState.get<Uri>("input-uri") ?: Uri.EMPTY
    internal val output: Uri = savedState.get<Uri>("output") ?: Uri.EMPTY

    /** Size, format and quality of the saved picture, from the launch extras. */
    internal val request = ImageRequest(
        savedState.get<Point>("output-max-size"),
        savedState.get<Bitmap.CompressFormat>("output-format") ?: ImageTransform.DEFAULT_FORMAT,
        savedState.get<Int>("output-quality") ?: 100,
    )

    val tools: List<EditorTool> =
        savedState.get<ArrayList<EditorTool>>("tools") ?: EditorTool.values().filter { it != EditorTool.PLACEHOLDER }

    /** The edited objects; kept in the saved state so they outlive process death. */
    val editorModel: ChangeHistory = savedState.get<ChangeHistory>(MODEL_KEY) ?: ChangeHistory(imageUri)

    val selectedTool = MutableStateFlow<EditorTool?>(null)
    val isEditing = MutableStateFlow(false)
    val showCutoutTutorial = MutableStateFlow(false)
    val renderedImage = MutableStateFlow<RenderedImage?>(null)

    internal val _doneState = MutableStateFlow(DoneState.ENABLED)
    val doneState: StateFlow<DoneState> = _doneState.asStateFlow()

    val history = UndoHistory(editorModel)

    /** Style of new text, and of the selected text object. */
    data class TextState(
        val color: TextColor,
        val isBold: Boolean,
        val mode: Int,
        val font: TextFont,
        val isItalic: Boolean,
        val backgroundColor: TextColor?,
    )

    val textState = MutableStateFlow(TextState(TextColor.WHITE, false, Gravity.CENTER, TextFont.DEFAULT, false, null))

    /** Text style as the text-properties bar edits it. */
    val textProps: MutableStateFlow<TextState> get() = textState

    /** Resolves editor colour resources. */
    val colors: ColorSource = object : ColorSource {
        override val context: Context get() = this@ImageEditorViewModel.context
    }

    val toolbar = Toolbar()

    init {
        savedState[MODEL_KEY] = editorModel
    }

    fun postUiAction(action: UiAction) = sendAction(action)

    fun sendEvent(event: UiAction) = postUiAction(event)

    fun selectTool(tool: EditorTool?) {
        selectedTool.value = tool
    }

    /** Clicking the selected tool drops it; the cutout tutorial shows the first time cutout is picked. */
    fun onToolClicked(tool: EditorTool) {
        if (selectedTool.value == tool) {
            selectTool(null)
            return
        }
        selectTool(tool)
        if (tool == EditorTool.CUTOUT && savedState.get<Boolean>(CUTOUT_TUTORIAL_KEY) != true) {
            savedState[CUTOUT_TUTORIAL_KEY] = true
            showCutoutTutorial.value = true
        }
    }

    /** Back first leaves editing or the tool; with edits made it asks before discarding them. */
    fun onBackPressed() {
        when {
            selectedTool.value != null -> selectTool(null)
            history.state.value.canUndo -> postUiAction(UiAction.ShowDiscardDialog)
            else -> postUiAction(UiAction.Finish(null))
        }
    }

    open suspend fun onEditorStarted() {
        // A single offered tool is selected at once.
        tools.singleOrNull()?.let { selectTool(it) }
    }

    fun onDoneClicked() {
        if (_doneState.value != DoneState.ENABLED) return
        validatePlaceholders()
    }

    /** Checks the edit before it is saved; by default there is nothing to check. */
    open fun validatePlaceholders() = saveImage()

    /** Renders the edited picture offscreen, writes it to the output and finishes (see [save]). */
    fun saveImage() {
        selectTool(null)
        viewModelScope.launch { save() }
    }

    /** Subclasses add their own extras to the result. */
    open suspend fun fillResult(intent: Intent) {}

    /**
     * Finishes with [result]: the output as its data (ImagePicker reads it there) and as
     * "image-editor-output", the edit model as "image-editor-output-model", plus the subclass's
     * extras.
     */
    internal suspend fun deliverResult(result: Intent) {
        result.setData(output)
        result.putExtra("image-editor-output", output).putExtra("image-editor-output-model", editorModel)
        fillResult(result)
        postUiAction(UiAction.Finish(result))
    }

    /** The tool buttons: each offered tool is visible, the selected one marked. */
    inner class Toolbar {
        val toolStates = combine(selectedTool, isEditing) { selected, editing ->
            EditorTool.values().map { ToolState(it, !editing && it in tools, it == selected) }
        }
    }

    /**
     * Undo and redo over the edits of [model]: property changes of its objects and objects added
     * or removed. Replaying a step is not recorded again.
     */
    class UndoHistory(private val model: ChangeHistory) : ChangeHistory.ChangeListener {

        data class State(val canUndo: Boolean, val canRedo: Boolean, val isVisible: Boolean)

        private sealed class Step {
            class Change(val change: ChangeHistory.HistoryChange) : Step()
            class Added(val item: ImageObject) : Step()
            class Removed(val item: ImageObject) : Step()
        }

        private val undoSteps = ArrayList<Step>()
        private val redoSteps = ArrayList<Step>()
        private var replaying = false

        private val _state = MutableStateFlow(State(false, false, false))
        val state: StateFlow<State> = _state.asStateFlow()

        init {
            model.listeners.add(this)
        }

        fun undo() {
            val step = undoSteps.removeLastOrNull() ?: return
            replay(step, forward = false)
            redoSteps.add(step)
            publish()
        }

        fun redo() {
            val step = redoSteps.removeLastOrNull() ?: return
            replay(step, forward = true)
            undoSteps.add(step)
            publish()
        }

        private fun replay(step: Step, forward: Boolean) {
            replaying = true
            try {
                when (step) {
                    is Step.Change -> {
                        val change = if (forward) step.change else step.change.oppositeChange as ChangeHistory.HistoryChange
                        change.obj.applyChange(change)
                    }
                    is Step.Added -> if (forward) model.addItem(step.item) else model.removeItem(step.item)
                    is Step.Removed -> if (forward) model.removeItem(step.item) else model.addItem(step.item)
                }
            } finally {
                replaying = false
            }
        }

        private fun record(step: Step) {
            if (replaying) return
            undoSteps.add(step)
            redoSteps.clear()
            publish()
        }

        private fun publish() {
            val canUndo = undoSteps.isNotEmpty()
            val canRedo = redoSteps.isNotEmpty()
            _state.value = State(canUndo, canRedo, canUndo || canRedo)
        }

        override fun onChanged(change: ChangeHistory.HistoryChange) = record(Step.Change(change))

        override fun onItemAdded(item: ImageObject) = record(Step.Added(item))

        override fun onItemRemoved(item: ImageObject) = record(Step.Removed(item))
    }

    private companion object {
        const val MODEL_KEY = "image-editor-model"
        const val CUTOUT_TUTORIAL_KEY = "cutout-tutorial-shown"
    }
}
