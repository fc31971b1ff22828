package unnamed

import android.animation.LayoutTransition
import android.content.Context
import android.os.Build
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.opera.app.sports.R
import com.opera.hype.image.editor.ChangeHistory
import com.opera.hype.image.editor.EditorObject
import com.opera.hype.image.editor.EmojiTextOverlay
import com.opera.hype.image.editor.ImageObject
import com.opera.hype.image.editor.TextBoxEditText
import com.opera.hype.image.editor.TextBoxFrame
import com.opera.hype.image.editor.TextElement
import kotlin.jvm.functions.Function0

/**
 * Controller for [TextBoxFrame].
 */
class TextBoxController(
    val context: Context,
    /** Object represented by this controller */
    val item: ImageObject,
    typefaceSetterFactory: TypefaceSetter.Factory,
    model: HistoryModel
) {
    val model: Function0<ChangeHistory> = model

    /** View "tree" of the text box */
    val views: TextBoxBinding

    /** Frame view for this text box */
    val root: TextBoxFrame

    /** Text content view for this text box */
    val content: TextBoxEditText

    /** Side handle views */
    val sideHandles: Set<View>

    /** Corner handle views */
    val cornerHandles: Set<View>

    /** Views that allow the object to be removed */
    val removeControls: Set<ImageView>

    /** All control views of the text box */
    val allControls: Set<View>

    /** True if the text box has a non-empty text */
    fun hasText() = !StringUtils3.isNullOrEmpty(item.textValue)

    /** True if the item is a [TextElement] with a [TextElement.offset] */
    fun hasAnchor(): Boolean {
        val te = item as? TextElement ?: return false
        return te.offset != null
    }

    /** True if the item is an anchored [TextElement] that is flipped */
    fun isAnchorLocked(): Boolean {
        val te = item as? TextElement ?: return false
        return te.offset != null && te.isFlipped
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.hype_ie_text_box, null, false)

        // Fails on the first required child view that is missing
        fun requireChild(id: Int): View = ViewBindingUtils.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val text = requireChild(R.id.content) as TextBoxEditText
        val handleBottom = requireChild(R.id.control_handle_bottom)
        val handleBottomEnd = requireChild(R.id.control_handle_bottom_end)
        val handleBottomStart = requireChild(R.id.control_handle_bottom_start)
        val handleLeft = requireChild(R.id.control_handle_left)
        val handleRight = requireChild(R.id.control_handle_right)
        val handleTop = requireChild(R.id.control_handle_top)
        val handleTopStart = requireChild(R.id.control_handle_top_start)
        val removeButton = requireChild(R.id.control_remove) as ImageView
        // The layout's root view must be a TextBoxFrame, or this cast throws.
        val frame = view as TextBoxFrame
        val binding = TextBoxBinding(
            frame, text, handleBottom, handleBottomEnd, handleBottomStart,
            handleLeft, handleRight, handleTop, handleTopStart, removeButton
        )
        // Every text box inflates the same layout, so each frame gets a fresh id to stay distinct
        // from the other boxes.
        frame.id = View.generateViewId()
        // Code that holds only the frame view can get back to this controller through this tag.
        frame.setTag(R.id.hype_ie_text_tag, this)

        // Don't animate the other children when a child is added or removed
        frame.layoutTransition?.apply {
            disableTransitionType(LayoutTransition.CHANGE_APPEARING)
            disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
        }
        // All boxes share the content view id, so state saved by id would collide; the text is
        // taken from the item by syncView instead.
        text.isSaveEnabled = false
        text.setTypefaceSetter(typefaceSetterFactory.create(text))

        views = binding
        root = frame
        content = text
        sideHandles = setOf(handleLeft, handleBottom, handleRight, handleTop)
        cornerHandles = setOf(handleBottomEnd, handleBottomStart, handleTopStart)
        removeControls = setOf(removeButton)
        allControls = removeControls + sideHandles + cornerHandles

        if (hasAnchor()) {
            // Select all on focus unless the anchored text is locked
            content.setSelectAllOnFocus(!isAnchorLocked())
            if (Build.VERSION.SDK_INT >= 27) {
                DrawableTintHelper.api27.setAutoSize(content, TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            } else {
                content.setAutoSizeTextTypeWithDefaults(
                    TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM
                )
            }
            content.addTextChangedListener(LayoutOnTextChangedWatcher(this))
            // The last anchored object in the model gets the "done" action, the others "next"
            var lastObject: Any? = null
            // Only the last anchored TextElement in model order counts; if the item is not in the
            // model, it gets the "next" action.
            for (obj in model.outer.model) {
                if (obj is TextElement && obj.offset != null) {
                    lastObject = obj
                }
            }
            views.content.apply {
                imeOptions = if (lastObject == item) {
                    EditorInfo.IME_ACTION_DONE
                } else {
                    EditorInfo.IME_ACTION_NEXT
                }
                setRawInputType(InputType.TYPE_CLASS_TEXT)
            }
        }

        item.syncView(content)

        // Emoji overlays use their own content padding
        if (item is EmojiTextOverlay) {
            val res = views.root.resources
            val hPad = res.getDimensionPixelSize(R.dimen.hype_ie_text_box_content_padding_emoji_side)
            val topPad = res.getDimensionPixelSize(R.dimen.hype_ie_text_box_content_padding_emoji_top)
            val bottomPad = res.getDimensionPixelSize(R.dimen.hype_ie_text_box_content_padding_emoji_bottom)
            views.content.setPadding(hPad, topPad, hPad, bottomPad)
        }

        // Only text overlays should be editable
        content.isEnabled = item.type == EditorObject.ObjectType.TEXT

        // The drawables are replaced before the mutate calls below, so the new ones are the ones
        // mutated.
        if (hasAnchor()) {
            // Anchored text boxes get a wire frame background and a placeholder foreground
            root.setBackgroundResource(R.drawable.hype_ie_text_box_wire_placeholder)
            root.foreground = ContextCompat.getDrawable(
                context, R.drawable.hype_ie_text_box_placeholder
            )
        }

        // Make background modifiable
        root.background = root.background.mutate()
        // Mutating keeps alpha changes on this box from reaching other boxes that share the same
        // drawable; the foreground is null unless one was set.
        root.foreground = root.foreground?.mutate()
        // A new box starts in the unfocused look.
        updateBackgroundAlpha(false)
    }

    override fun toString() = "TextBox(obj=$item, view=$root)"

    fun updateView(dimens: ImageDimensions) {
        // The root is scaled by dimens.scale * item.scale, so dividing by item.scale leaves the
        // controls at dimens.scale; item.scale 2 gives controls 0.5.
        val controlScale = 1f / item.scale
        allControls.forEach {
            it.scaleX = controlScale
            it.scaleY = controlScale
        }

        // Position the content by the anchor offset
        val te = item as? TextElement
        if (te != null) {
            val offset = te.offset
            // Require offset to be available
            if (offset != null) {
                // The offset is divided by the combined scale, then mapped to bitmap size;
                // offset.x 40, scale 2, bitmap.x 100 gives 2000. mappedPoint is only scratch here
                // and is overwritten below.
                val scale = dimens.scale * te.scale
                val docX = offset.x / scale
                val docY = offset.y / scale
                dimens.mappedPoint.x = docX * dimens.bitmap.x
                dimens.mappedPoint.y = docY * dimens.bitmap.y
                ViewMarginUtils.setOffset(
                    content, dimens.mappedPoint.x.toInt(), dimens.mappedPoint.y.toInt())
            }
        }

        // Before the first layout, width and height are 0, so the frame is measured unconstrained
        // to get its natural size.
        if (!root.isLaidOut) {
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            root.measure(spec, spec)
        }
        val width = root.width.takeIf { it > 0 } ?: root.measuredWidth
        val height = root.height.takeIf { it > 0 } ?: root.measuredHeight
        root.scaleX = dimens.scale * item.scale
        root.scaleY = dimens.scale * item.scale
        val x = item.location.x * dimens.bitmap.x
        val y = item.location.y * dimens.bitmap.y
        dimens.mappedPoint.x = x
        dimens.mappedPoint.y = y
        // dimens.offset is added after mapping to bitmap size, so it is in the same units as the
        // mapped point.
        dimens.mappedPoint.offset(dimens.offset.x, dimens.offset.y)
        // These four terms sum to -width/2 and -height/2 (width 100, scale 2: -100 + 50 = -50).
        // The unscaled frame's center sits on the mapped point, and scaling about the default
        // center pivot keeps it there.
        val leftScaleOffset = -width * root.scaleX / 2f
        val topScaleOffset = -height * root.scaleY / 2f
        val rightScaleOffset = width * (root.scaleX - 1f) / 2f
        val bottomScaleOffset = height * (root.scaleY - 1f) / 2f
        val left = (dimens.mappedPoint.x + leftScaleOffset + rightScaleOffset).toInt()
        val top = (dimens.mappedPoint.y + topScaleOffset + bottomScaleOffset).toInt()
        ViewMarginUtils.layout(root, left, top)
        root.rotation = item.rotation
        "Updating view for $this: " +
            "loc=[$left, $top], rotation=${root.rotation}, scale=${root.scaleX}"
    }

    /**
     * Update visibility of the control views within this text box
     *
     * @param isInEditMode true to show the controls that apply to this text box
     * @param hasEditModeReplacement true to make shown controls invisible instead of gone
     */
    fun updateControlVisibility(isInEditMode: Boolean, hasEditModeReplacement: Boolean) {
        allControls.forEach {
            it.visibility = when {
                // Anchored boxes show every control, but only while locked.
                isInEditMode && if (!hasAnchor()) {
                    // Without anchor, show the remove control and the corner handles
                    it in removeControls || it in cornerHandles
                } else {
                    // Anchored, show the controls only when locked
                    isAnchorLocked()
                } -> View.VISIBLE
                // A control that is already GONE stays GONE, so the result depends on the previous
                // call.
                hasEditModeReplacement && it.visibility != View.GONE -> View.INVISIBLE
                else -> View.GONE
            }
        }
    }

    fun updateBackgroundAlpha(hasFocus: Boolean) {
        root.apply {
            if (hasFocus) {
                background.alpha = 255
                foreground?.alpha = 0
            } else {
                // When unfocused, only an anchored empty box shows its wire frame background, and
                // the placeholder foreground shows only while there is no text.
                background.alpha = if (hasAnchor() && !hasText()) 255 else 0
                foreground?.alpha = if (hasText()) 0 else 255
            }
        }
    }
}
