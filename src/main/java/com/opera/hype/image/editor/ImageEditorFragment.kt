/*
 * Hosts the image editor screen and wires an EditImage view to an ImageEditorViewModel supplied by
 * a subclass through createViewModel. In onViewCreated the fragment subscribes to view-model flows
 * (selected tool, editing flag, done state, tool states, history, text state, cutout tutorial, UI
 * actions) inside the view lifecycle scope, and each emission updates views or editor modes.
 * Editor callbacks, clicks and the back button flow the other way into view-model calls. UI
 * actions come back through handleUiAction, which shows dialogs, finishes the activity, resets
 * zoom, renders previews or adds text objects. Emoji placement spans two steps: PickEmoji stores
 * pendingLocation, and the picker later calls addEmoji.
 */
package com.opera.hype.image.editor

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.opera.app.sports.R
import com.opera.hype.image.editor.ImageEditorViewModel.DoneState
import com.opera.hype.image.editor.ImageEditorViewModel.UiAction
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.EditorHost
import unnamed.EditorTool
import unnamed.HypeIeFragmentBinding
import unnamed.RenderedImage
import unnamed.TypefaceSetterFactory
import unnamed.autoClearedViewBinding
import unnamed.blur
import unnamed.loadInto
import unnamed.observeActions

abstract class ImageEditorFragment<VM : ImageEditorViewModel> :
    Fragment(R.layout.hype_ie_fragment), EmojiPickerDialog.Listener {

    lateinit var editorHost: EditorHost

    abstract fun createViewModel(): VM

    /**
     * Built on first access, which is normally in onViewCreated, though a back press routed
     * through backPressedCallback would also create it.
     */
    val viewModel: VM by lazy { createViewModel() }

    var views: HypeIeFragmentBinding by autoClearedViewBinding(this, HypeIeFragmentBinding::bind)
        private set

    /**
     * Kept as a Lazy object rather than a delegate so onDestroyView can ask isInitialized and skip
     * building a dialog just to cancel it.
     */
    private val discardDialog = lazy {
        val activity = requireActivity()
        AlertDialog.Builder(activity)
            .setTitle(R.string.hype_ie_discard_title)
            .setMessage(R.string.hype_ie_discard_message)
            .setPositiveButton(R.string.hype_ie_discard_positive_button) { _, _ ->
                activity.finish()
            }
            .setNegativeButton(R.string.hype_ie_discard_negative_button, null)
            .create()
    }

    /**
     * Enabled from the start, so every back press goes to the view model, which decides between
     * finishing and showing the discard dialog.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                viewModel.onBackPressed()
            }
        }

    private val emojiPickerDialog: EmojiPickerDialog by lazy {
        EmojiPickerDialog().also { it.listener = this }
    }

    /**
     * Set by a PickEmoji action before the picker opens and read by addEmoji; it is not cleared
     * after use.
     */
    private var pendingLocation: PointF? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as the lifecycle owner, so the callback only intercepts
        // back presses while the fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    final override fun onDestroyView() {
        super.onDestroyView()

        // Cancels the discard dialog if it was ever created, so it does not outlive the view it
        // was shown over.
        if (discardDialog.isInitialized()) {
            discardDialog.value.cancel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        views = HypeIeFragmentBinding.bind(view)

        // The editing flag is ignored but is part of the combine, so the bar state is reapplied
        // whenever editing toggles, not only when the tool changes; a null tool counts as not
        // immersive.
        combine(viewModel.selectedTool, viewModel.isEditing) { tool, _ ->
            val immersiveMode = tool?.isImmersive ?: false
            if (Build.VERSION.SDK_INT >= 30) {
                // The controller may be null, for example before the view is attached, in which
                // case nothing changes for this emission.
                views.root.windowInsetsController?.let { controller ->
                    if (immersiveMode) {
                        controller.systemBarsBehavior =
                            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                        controller.hide(WindowInsets.Type.systemBars())
                        controller.hide(WindowInsets.Type.navigationBars())
                    } else {
                        @Suppress("DEPRECATION")
                        controller.systemBarsBehavior =
                            WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH
                        controller.show(WindowInsets.Type.systemBars())
                        controller.show(WindowInsets.Type.navigationBars())
                    }
                }
            } else {
                // Immersive sticky with hidden bars vs. stable layout behind the navigation bar
                @Suppress("DEPRECATION")
                views.root.systemUiVisibility = if (immersiveMode) 6918 else 768
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The listener returns the insets untouched, so they pass through unconsumed and the
        // root's own default inset handling is replaced by this listener.
        ViewCompat.setOnApplyWindowInsetsListener(views.root) { _, insets -> insets }

        views.actionBack.setOnClickListener {
            viewModel.onBackPressed()
        }
        views.actionDone.setOnClickListener {
            viewModel.onDoneClicked()
        }

        // Child indexes are looked up once; DISABLED only disables the button and leaves whichever
        // child is currently shown.
        val doneChildIndex = views.actionDoneSwitcher.indexOfChild(views.actionDone)
        val progressChildIndex = views.actionDoneSwitcher.indexOfChild(views.progressBar)
        viewModel.doneState.onEach { state ->
            views.actionDone.isEnabled = state != DoneState.DISABLED
            if (state == DoneState.ENABLED) {
                views.actionDoneSwitcher.displayedChild = doneChildIndex
            } else if (state == DoneState.PROGRESS) {
                views.actionDoneSwitcher.displayedChild = progressChildIndex
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.isEditing.onEach { editing ->
            views.actionDone.isVisible = !editing
            views.actionBack.isVisible = !editing
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        views.editor.setListener(object : EditImage.Listener {

            override fun onObjectSelected(obj: EditorObject) {
                // The local copy reads the lazy property once for the whole callback.
                val viewModel = viewModel
                if (obj is EditorTextObject) {
                    viewModel.selectTool(
                        if (obj.isPlaceholder) EditorTool.PLACEHOLDER else EditorTool.TEXT,
                    )
                    val textState = viewModel.textState
                    // The object's color is matched against the palette, with the current text
                    // color as fallback; the foreground must resolve, or the assertion throws,
                    // while the background may stay null.
                    val color = TextColor.fromColor(
                        obj.color,
                        textState.value.color,
                        viewModel.colors,
                    )!!
                    val backgroundColor = TextColor.fromColor(
                        obj.backgroundColor,
                        textState.value.backgroundColor,
                        viewModel.colors,
                    )
                    // Copying the object's style into textState makes the text controls show the
                    // selected object, and the textState collector then pushes the same style back
                    // to the editor as its text mode.
                    textState.value = textState.value.copy(
                        color = color,
                        isBold = obj.isBold,
                        mode = obj.mode,
                        font = obj.font,
                        isItalic = obj.isItalic,
                        backgroundColor = backgroundColor,
                    )
                } else if (obj is EmojiTextOverlay) {
                    viewModel.selectTool(EditorTool.EMOJI)
                }
            }

            override fun onEmptyAreaClicked(location: PointF): Boolean {
                val viewModel = viewModel
                val selectedTool = viewModel.selectedTool
                // Handled only when the selected tool is one of this screen's tools; a null tool,
                // or PEN, BLUR or CUTOUT, returns false so the editor keeps the click.
                if (viewModel.tools.contains(selectedTool.value)) {
                    val action = when (selectedTool.value) {
                        EditorTool.TEXT -> UiAction.AddText(location)
                        EditorTool.EMOJI -> UiAction.PickEmoji(location)
                        EditorTool.PLACEHOLDER -> UiAction.AddText(location, true)
                        else -> return false
                    }
                    viewModel.postUiAction(action)
                    return true
                }
                return false
            }

            override fun onObjectDeselected(obj: EditorObject) {
                // For example, selecting a text object sets TEXT; if TEXT is not among
                // viewModel.tools, deselecting it resets the tool to null and the editor falls
                // back to VIEW mode.
                if (!viewModel.tools.contains(viewModel.selectedTool.value)) {
                    viewModel.selectTool(null)
                }
            }

            override fun onEditingChanged(editing: Boolean) {
                viewModel.isEditing.value = editing
            }
        })
        val scope = viewLifecycleOwner.lifecycleScope
        views.editor.setTypefaceSetterFactory(TypefaceSetterFactory(this, scope))
        views.editor.setModel(viewModel.editorModel)
        // Starting a cutout hides the tutorial for good, since the flag is cleared rather than
        // toggled.
        views.editor.setCutoutStartedCallback { viewModel.showCutoutTutorial.value = false }

        for (tool in viewModel.tools) {
            // Each tool's view id must exist in the layout, or requireViewById throws.
            ViewCompat.requireViewById<View>(views.root, tool.view)
                .setOnClickListener { viewModel.onToolClicked(tool) }
        }

        viewModel.toolbar.toolStates.onEach { toolStates ->
            for (toolState in toolStates) {
                val icon = ViewCompat.requireViewById<AppCompatImageView>(views.root, toolState.tool.view)
                // Every tool icon must have a drawable set; a selected icon is tinted black with
                // SRC_IN on the primary background, and any other icon has its tint cleared on the
                // secondary background.
                val drawable = icon.drawable!!
                icon.isVisible = toolState.isVisible
                val background = if (toolState.isSelected) {
                    @Suppress("DEPRECATION")
                    drawable.setColorFilter(
                        ContextCompat.getColor(icon.context, R.color.hype_md_black_1000),
                        PorterDuff.Mode.SRC_IN,
                    )
                    R.drawable.hype_ie_action_bg_primary
                } else {
                    drawable.clearColorFilter()
                    R.drawable.hype_ie_action_bg_secondary
                }
                icon.setBackgroundResource(background)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        val history = viewModel.history
        views.historyActionUndo.setOnClickListener { history.undo() }
        views.historyActionRedo.setOnClickListener { history.redo() }

        history.state.onEach { state ->
            views.historyActionUndo.isEnabled = state.canUndo
            views.historyActionRedo.isEnabled = state.canRedo
            // The whole undo/redo sidebar is hidden whenever history reports it invisible,
            // regardless of canUndo or canRedo.
            views.sidebarHistory.isVisible = state.isVisible
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        TextPropsController(views, viewModel.textProps, viewLifecycleOwner.lifecycleScope)

        if (savedInstanceState != null) {
            // After recreation the fragment manager restores the picker dialog without a listener,
            // and the lazy emojiPickerDialog would be a new instance, so the restored one is
            // relinked here.
            parentFragmentManager.findFragmentByTag(EmojiPickerDialog.TAG)?.let {
                (it as EmojiPickerDialog).listener = this
            }
        }

        viewLifecycleOwner.lifecycleScope.launch { loadImage() }

        viewModel.showCutoutTutorial.onEach { show ->
            if (show) {
                views.cutoutTutorialOverlay.root.isVisible = true
                views.cutoutTutorialOverlay.cutoutTutorialGotItButton.setOnClickListener {
                    viewModel.showCutoutTutorial.value = false
                }
                // The same callback as set earlier is installed again each time the tutorial is
                // shown.
                views.editor.setCutoutStartedCallback {
                    viewModel.showCutoutTutorial.value = false
                }
            } else {
                views.cutoutTutorialOverlay.root.isVisible = false
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.textState.onEach { textState ->
            val context = requireContext()
            val color = ContextCompat.getColor(context, textState.color.colorRes)
            // With no background color the text mode gets 0, a fully transparent ARGB color.
            val backgroundColor = textState.backgroundColor?.let {
                ContextCompat.getColor(context, it.colorRes)
            } ?: 0
            views.editor.setPenColor(color)
            views.editor.setTextMode(
                EditImage.TextMode(
                    color,
                    textState.isBold,
                    textState.mode,
                    textState.font,
                    textState.isItalic,
                    backgroundColor,
                ),
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.selectedTool.onEach { tool ->
            if (tool == null) {
                views.editor.setMode(EditImage.Mode.VIEW)
            } else {
                views.editor.setMode(
                    when (tool) {
                        EditorTool.PEN -> EditImage.Mode.PEN
                        EditorTool.TEXT, EditorTool.PLACEHOLDER -> EditImage.Mode.TEXT
                        EditorTool.BLUR -> EditImage.Mode.BLUR
                        EditorTool.EMOJI -> EditImage.Mode.EMOJI
                        EditorTool.CUTOUT -> EditImage.Mode.CUTOUT
                    },
                )
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        observeActions(viewModel.uiActions, viewLifecycleOwner) { uiAction ->
            handleUiAction(uiAction)
        }

        // Runs only on first creation, so a configuration change does not start the editor again.
        if (savedInstanceState == null) {
            viewLifecycleOwner.lifecycleScope.launch { viewModel.onEditorStarted() }
        }
    }

    private suspend fun loadImage() {
        val picasso = viewModel.dependencies.picasso
        // fit() scales the request to the image view's size, so loading waits until that view has
        // been measured.
        val request = picasso.load(viewModel.imageUri).fit().centerInside().noPlaceholder().noFade()
        val loaded = loadInto(request, picasso, views.editor.imageView)
        // A failed load leaves nothing to edit, so the user sees a toast and the activity closes.
        if (!loaded) {
            val activity = requireActivity()
            Toast.makeText(activity, "Couldn't open the image", Toast.LENGTH_SHORT).show()
            activity.finish()
        } else {
            val editor = views.editor
            val bitmap = editor.bitmap
            if (bitmap != null) {
                // The blur runs on the background dispatcher and its result is set on the calling
                // coroutine; a null bitmap after a successful load skips blurring.
                editor.setBlurredBitmap(
                    withContext(viewModel.dependencies.dispatchers.background()) {
                        blur(bitmap)
                    },
                )
            }
        }
    }

    open fun handleUiAction(action: UiAction) {
        if (action is UiAction.ShowDiscardDialog) {
            discardDialog.value.show()
        } else if (action is UiAction.Finish) {
            with(requireActivity()) {
                // A null result finishes the activity without setting RESULT_OK.
                action.result?.let { setResult(Activity.RESULT_OK, it) }
                finish()
            }
        } else if (action is UiAction.ResetZoom) {
            with(views.editor.imageView) {
                val contentCenter = center
                // Zooms back to scale 1 around the content center, either animated over 200 ms or
                // instantly.
                val animDuration = if (action.animate) 200L else 0L
                zoomTo(1f, contentCenter.x, contentCenter.y, animDuration)
            }
        } else if (action is UiAction.RenderImage) {
            // Rendering suspends, so it runs in the view lifecycle scope; a null bitmap is still
            // wrapped and published.
            viewLifecycleOwner.lifecycleScope.launch {
                val renderedImage = viewModel.renderedImage
                renderedImage.value = RenderedImage(createBlurPreview())
            }
        } else if (action is UiAction.PickEmoji) {
            pendingLocation = action.location
            emojiPickerDialog.show(parentFragmentManager, EmojiPickerDialog.TAG)
        } else if (action is EditorViewModel.Event.AddText) {
            // A text tool pick adds a text box at the event's place.
            handleUiAction(UiAction.AddText(action.location))
        } else if (action is UiAction.AddText) {
            with(views.editor) {
                val isPlaceholder = action.isPlaceholder
                val textObject = EditorTextObject(
                    text = "",
                    location = action.location ?: PointF(0.5f, 0.4f),
                    color = textMode.color,
                    isBold = if (isPlaceholder) false else textMode.isBold,
                    rectSize = if (isPlaceholder) PointF(0.4f, 0.3f) else null,
                    mode = textMode.mode,
                    isPlaceholder = isPlaceholder,
                    font = textMode.font,
                    isItalic = textMode.isItalic,
                    backgroundColor = textMode.backgroundColor,
                )
                val objectView = addTextObject(textObject)
                textObject.setChangeListener(TextChangeListener(textObject, objectView))
                // The second argument is true for normal text and false for placeholders.
                selectObject(objectView, !isPlaceholder)
            }
        }
    }

    /**
     * Renders the current editor contents into a new ARGB_8888 bitmap sized to the image's
     * displayed rect, truncating fractions, so a rect of 1079.6 by 720.2 yields 1079 by 720
     * pixels.
     */
    suspend fun createBlurPreview(): Bitmap? {
        val imageView = views.editor.imageView
        val size = Point(
            imageView.bitmapRect.width().toInt(),
            imageView.bitmapRect.height().toInt(),
        )
        // Only the allocation runs on the background dispatcher; renderTo runs after the
        // dispatcher switch returns.
        val bitmap: Bitmap? = withContext(viewModel.dependencies.dispatchers.background()) {
            Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888)
        }
        return bitmap?.also { views.editor.renderTo(it) }
    }

    final override fun addEmoji(emoji: String) {
        with(views.editor) {
            // Falls back to (0.5, 0.5) when no PickEmoji ever set a location.
            val location = pendingLocation ?: PointF(0.5f, 0.5f)
            val emojiObject = EmojiTextOverlay(emoji, location, rotation = 0f, scale = 1f)
            // The emoji is added through the model, so its view has to be looked up afterwards; if
            // none is found it is added but left unselected.
            model.addItem(emojiObject)
            findObjectView(emojiObject)?.let { objectView ->
                selectObject(objectView, false)
            }
        }
    }
}
