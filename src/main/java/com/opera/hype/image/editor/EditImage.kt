/*
 * Shows an image being edited, with the drawn objects of a ChangeHistory over it, and turns
 * touches into new strokes, selections or drags. A listener on the model keeps one editable text
 * view per text object in a separate layer. It adds, removes and re-syncs those views as the model
 * changes, and redraws the shapes on each change. EditorImageView fits and zooms the picture, and
 * each matrix change re-places every text view. Shapes are not drawn and touches are not taken
 * until setModel has run.
 */
package com.opera.hype.image.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.doOnLayout
import unnamed.DrawContext
import unnamed.ImageDimensions
import unnamed.TextFont
import unnamed.TypefaceSetter

/** The model's common object type, as the editor screen names it. */
typealias EditorObject = ImageObject

/**
 * The editor's drawing surface: the picture ([imageView]) with the model's shapes drawn over it
 * and one [TextBoxEditText] per text object. Points are kept as fractions of the bitmap size.
 */
class EditImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val zoom: Float = 1f,
) : FrameLayout(context, attrs) {

    /**
     * PEN, BLUR and CUTOUT turn touches into strokes; every other mode passes touches to the tap
     * and drag detector.
     */
    enum class Mode { VIEW, PEN, TEXT, BLUR, EMOJI, CUTOUT }

    class TextMode(
        val color: Int,
        val isBold: Boolean,
        val mode: Int,
        val font: TextFont,
        val isItalic: Boolean,
        val backgroundColor: Int,
    )

    interface Listener {
        fun onObjectSelected(obj: EditorObject)
        fun onEmptyAreaClicked(location: PointF): Boolean
        fun onObjectDeselected(obj: EditorObject)
        fun onEditingChanged(editing: Boolean)
    }

    /** Receives the moves of a tracked pointer. */
    internal interface GestureHandler : GestureTracker.GestureListener

    /** Everything [TouchGestureDetector] reports: taps, pointer moves and the gesture's end. */
    internal abstract class GestureCallbacks :
        GestureDetector.SimpleOnGestureListener(), TouchGestureDetector.GestureListener, GestureHandler

    /** Shows the picture fitted into the view and zooms it about a focus point. */
    class EditorImageView(context: Context) : AppCompatImageView(context) {
        private var zoomScale = 1f
        /**
         * Only the latest zoom animation runs, because a new animated zoomTo cancels it.
         */
        private var zoomAnimator: android.animation.ValueAnimator? = null

        /** Called after the picture moved or was zoomed. */
        internal var onMatrixChanged: (() -> Unit)? = null
        private val focus = PointF()

        init {
            // ImageView uses imageMatrix only with the MATRIX scale type, and updateMatrix builds
            // that matrix.
            scaleType = ScaleType.MATRIX
        }

        /** Where the bitmap lies in this view, in view pixels. */
        val bitmapRect: RectF
            get() {
                val d = drawable ?: return RectF()
                // Maps the drawable's own bounds through the current matrix, so both the fit and
                // the zoom are included.
                return RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
                    .also { imageMatrix.mapRect(it) }
            }

        val center: PointF
            get() = PointF(width / 2f, height / 2f)

        /** Zooms to [scale] about ([x], [y]); a positive [duration] animates the change. */
        fun zoomTo(scale: Float, x: Float, y: Float, duration: Long) {
            if (duration <= 0) {
                zoomScale = scale
                focus.set(x, y)
                updateMatrix()
                return
            }
            // Starts from the current scale, so a zoom that interrupts a running one goes on from
            // where that one had got to.
            val from = zoomScale
            animate().cancel()
            zoomAnimator?.cancel()
            zoomAnimator = android.animation.ValueAnimator.ofFloat(from, scale).apply {
                this.duration = duration
                addUpdateListener {
                    // Every frame rebuilds the matrix from scratch, so the text boxes are
                    // re-synced on every frame.
                    zoomScale = it.animatedValue as Float
                    focus.set(x, y)
                    updateMatrix()
                }
            }.also { it.start() }
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            updateMatrix()
        }

        override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
            super.setImageDrawable(drawable)
            updateMatrix()
        }

        private fun updateMatrix() {
            val d = drawable ?: return
            // Before layout, or with a drawable that has no intrinsic size, there is nothing to
            // fit; the old matrix stays and no listener fires.
            if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
            val matrix = Matrix()
            // Fits the whole bitmap, centred, with its aspect ratio kept; e.g. a 2000x1000 bitmap
            // in a 1000x1000 view shows as 1000x500 starting 250 from the top.
            matrix.setRectToRect(
                RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                Matrix.ScaleToFit.CENTER,
            )
            // The zoom is applied after the fit and about the focus point, so that point stays
            // fixed on screen.
            matrix.postScale(zoomScale, zoomScale, focus.x, focus.y)
            imageMatrix = matrix
            onMatrixChanged?.invoke()
        }
    }

    /** The text box a touch went to ([SelectionObserver] holds the selected one). */
    class TouchTarget(val textBox: unnamed.TextBox)

    /** Whether a text box is selected for editing; [SelectionObserver] turns it on and off. */
    class EditState {
        var isActive = false
            private set

        fun setActive(active: Boolean) {
            isActive = active
        }
    }

    val editHistory = EditState()

    val imageView = EditorImageView(context)
    private val textLayer = FrameLayout(context)

    var listener: Listener? = null
        private set
    /**
     * addTextObject reads this without the isInitialized check used elsewhere, so calling it
     * before setModel throws UninitializedPropertyAccessException.
     */
    lateinit var model: ChangeHistory
        private set
    var textMode = TextMode(Color.WHITE, false, Gravity.CENTER, TextFont.DEFAULT, false, 0)
        private set

    private var mode = Mode.VIEW
    private var penColor = Color.WHITE
    private var cutoutStarted: (() -> Unit)? = null
    private var typefaceSetterFactory: TypefaceSetter.Factory? = null
    private var blurredBitmap: Bitmap? = null
    private val textViews = LinkedHashMap<ImageObject, TextBoxEditText>()
    internal var selected: ImageObject? = null
    /**
     * Points of the stroke in progress; they are cleared on each down, up and cancel.
     */
    private val stroke = ArrayList<PointF>()
    private val dimensions = ImageDimensions()

    /** Taps select objects or report empty areas; drags move the selected text object. */
    internal val gestures = TouchGestureDetector(context, object : GestureCallbacks() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // While something is selected, a tap anywhere only deselects; it never also reports an
            // empty area.
            if (selected != null) {
                selectObject(null, false)
            } else if (imageView.bitmapRect.contains(e.x, e.y)) {
                val point = dimensions.mapPoint(e.x, e.y)
                listener?.onEmptyAreaClicked(PointF(point.x, point.y))
            }
            return true
        }

        // dx and dy are view pixels, and dividing by the picture's on-screen size keeps the
        // location a fraction; e.g. a 50 px drag on a picture shown 500 px wide adds 0.1 to x.
        override fun onSelectionChanged(x: Float, y: Float, dx: Float, dy: Float) {
            // Only a selected text object moves; any other selection, or none, drops the drag.
            val obj = selected as? TextObject ?: return
            val rect = imageView.bitmapRect
            if (rect.width() <= 0f || rect.height() <= 0f) return
            obj.location = PointF(obj.location.x + dx / rect.width(), obj.location.y + dy / rect.height())
            textViews[obj]?.let { syncTextView(obj, it) }
        }

        override fun onFinished() = Unit

        override fun onGestureEnd() = Unit
    })

    val bitmap: Bitmap?
        get() = (imageView.drawable as? BitmapDrawable)?.bitmap

    private val modelListener = object : ChangeHistory.ChangeListener {
        // Only text objects have views to refresh; every change redraws the shapes drawn on the
        // canvas.
        override fun onChanged(change: ChangeHistory.HistoryChange) {
            (change.obj as? TextObject)?.let { obj -> textViews[obj]?.let { syncTextView(obj, it) } }
            invalidate()
        }

        override fun onItemAdded(item: ImageObject) {
            if (item is TextObject) addTextView(item)
            invalidate()
        }

        override fun onItemRemoved(item: ImageObject) {
            textViews.remove(item)?.let { textLayer.removeView(it) }
            // Deselecting here fires onObjectDeselected and onEditingChanged(false), but no focus
            // is cleared, because the view was already removed above.
            if (selected == item) selectObject(null, false)
            invalidate()
        }
    }

    init {
        setWillNotDraw(false)
        // Text boxes follow the picture when it loads, is zoomed or the view is resized.
        imageView.onMatrixChanged = {
            textViews.forEach { (obj, view) -> syncTextView(obj as TextObject, view) }
            invalidate()
        }
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added last, so touches reach the text boxes before they fall through to this view.
        addView(textLayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setModel(model: ChangeHistory) {
        // Replacing a model first detaches the old one, so its later changes no longer reach this
        // view, and drops its text views.
        if (this::model.isInitialized) {
            this.model.listeners.remove(modelListener)
            textViews.values.forEach { textLayer.removeView(it) }
            textViews.clear()
        }
        this.model = model
        model.listeners.add(modelListener)
        // Builds views for the text objects already in the new model, because onItemAdded only
        // covers later additions.
        model.filterIsInstance<TextObject>().forEach { addTextView(it) }
        invalidate()
    }

    fun setMode(mode: Mode) {
        this.mode = mode
        if (mode == Mode.VIEW) selectObject(null, false)
    }

    fun setTextMode(textMode: TextMode) {
        this.textMode = textMode
        (selected as? EditorTextObject)?.let { obj ->
            obj.color = textMode.color
            obj.isBold = textMode.isBold
            obj.mode = textMode.mode
            obj.font = textMode.font
            obj.isItalic = textMode.isItalic
            obj.backgroundColor = textMode.backgroundColor
            textViews[obj]?.let { syncTextView(obj, it) }
        }
    }

    fun setPenColor(color: Int) {
        penColor = color
    }

    fun setCutoutStartedCallback(callback: () -> Unit) {
        cutoutStarted = callback
    }

    fun setTypefaceSetterFactory(factory: TypefaceSetter.Factory) {
        typefaceSetterFactory = factory
        textViews.forEach { (obj, view) -> syncTextView(obj as TextObject, view) }
    }

    fun setBlurredBitmap(bitmap: Bitmap?) {
        blurredBitmap = bitmap
        invalidate()
    }

    /** Adds [obj] to the model and returns the view that shows it. */
    fun addTextObject(obj: TextObject): TextBoxEditText {
        model addItem obj
        // addItem may already have made the view through onItemAdded; the lookup keeps one view
        // per object and creates one only if it is missing.
        return textViews[obj] ?: addTextView(obj)
    }

    fun findObjectView(obj: ImageObject): TextBoxEditText? = textViews[obj]

    /** Selects the object shown by [view] (null deselects); [edit] also starts editing its text. */
    fun selectObject(view: TextBoxEditText?, edit: Boolean) {
        // Finds the object by view identity; a null view, or one not in the map, gives null and so
        // deselects.
        val obj = textViews.entries.firstOrNull { it.value === view }?.key
        val previous = selected
        // Reselecting the same object, or deselecting with nothing selected, does nothing, even
        // when edit is asked for.
        if (previous == obj) return
        selected = obj
        // Deselect is reported before select, so listeners see the old object leave first.
        previous?.let { listener?.onObjectDeselected(it) }
        obj?.let { listener?.onObjectSelected(it) }
        // Editing starts only with a view and edit set; otherwise the previous box loses focus,
        // e.g. selecting a second box with edit false reports editing off.
        if (view != null && edit) {
            view.requestFocus()
            listener?.onEditingChanged(true)
        } else if (previous != null) {
            textViews[previous]?.clearFocus()
            listener?.onEditingChanged(false)
        }
    }

    /** Shows or hides the text boxes over the picture; [animate] fades them. */
    fun showControls(show: Boolean, animate: Boolean) {
        val alpha = if (show) 1f else 0f
        textLayer.animate().cancel()
        if (animate) textLayer.animate().alpha(alpha) else textLayer.alpha = alpha
    }

    /** Draws the picture and every object into [target], scaled to its size. */
    fun renderTo(target: Bitmap) {
        val canvas = Canvas(target)
        // Stretches the source bitmap over the whole target, whatever its aspect ratio.
        bitmap?.let { canvas.drawBitmap(it, null, RectF(0f, 0f, target.width.toFloat(), target.height.toFloat()), null) }
        // A new dimensions object sized to the target, with the constructor's zoom as its scale,
        // so the on-screen mapping is left as it is.
        val dims = ImageDimensions().apply { bitmap.set(target.width.toFloat(), target.height.toFloat()); scale = zoom }
        val drawContext = DrawContext(context, dims).apply { blurred = blurredBitmap; preview = false }
        for (item in model) item.draw(canvas, drawContext)
        // Text boxes are drawn from their on-screen layout, scaled from bitmapRect to the target;
        // e.g. a picture shown at 500x250 and rendered into 2000x1000 scales by 4.
        val rect = imageView.bitmapRect
        if (rect.width() > 0f) {
            canvas.save()
            canvas.scale(target.width / rect.width(), target.height / rect.height())
            // Moves the picture's top-left corner to the origin, since the text views are placed
            // in this layout's coordinates.
            canvas.translate(-rect.left, -rect.top)
            textLayer.draw(canvas)
            canvas.restore()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Layer order: picture, then model shapes, then the stroke in progress, then the text
        // boxes on top.
        drawChild(canvas, imageView, drawingTime)
        if (this::model.isInitialized) {
            val rect = imageView.bitmapRect
            updateDimensions(rect)
            val drawContext = DrawContext(context, dimensions).apply { blurred = blurredBitmap }
            canvas.save()
            // Clipped to the picture so nothing spills outside it; the translation makes the
            // bitmap's top-left the drawing origin.
            canvas.clipRect(rect)
            canvas.translate(rect.left, rect.top)
            for (item in model) item.draw(canvas, drawContext)
            if (stroke.size > 1) strokeShape()?.draw(canvas, drawContext)
            canvas.restore()
        }
        drawChild(canvas, textLayer, drawingTime)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!this::model.isInitialized) return false
        val rect = imageView.bitmapRect
        updateDimensions(rect)
        val point = PointF(dimensions.mapPoint(event.x, event.y).x, dimensions.mapPoint(event.x, event.y).y)
        when (mode) {
            Mode.PEN, Mode.BLUR, Mode.CUTOUT -> {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        stroke.clear()
                        stroke.add(point)
                        if (mode == Mode.CUTOUT) cutoutStarted?.invoke()
                    }
                    MotionEvent.ACTION_MOVE -> stroke.add(point)
                    MotionEvent.ACTION_UP -> {
                        stroke.add(point)
                        // A finished stroke, made of the down, the moves and the up and so at
                        // least two points, becomes one model item.
                        strokeShape()?.let { model addItem it }
                        stroke.clear()
                    }
                    MotionEvent.ACTION_CANCEL -> stroke.clear()
                }
                // Redraws on every event so the stroke in progress shows; all events in these
                // modes are consumed, including unhandled action types.
                invalidate()
                return true
            }
            else -> return gestures.onTouchEvent(event)
        }
    }

    private fun strokeShape(): ImageObject? {
        // Copies the points so the shape keeps them after stroke is cleared for the next gesture.
        val points = ArrayList(stroke)
        if (points.isEmpty()) return null
        return when (mode) {
            Mode.PEN -> PathObject(penColor, points)
            Mode.BLUR -> BlurObject(points)
            Mode.CUTOUT -> CutoutElement(penColor, points)
            else -> null
        }
    }

    private fun updateDimensions(rect: RectF) {
        dimensions.offset.set(rect.left, rect.top)
        dimensions.bitmap.set(rect.width(), rect.height())
        val source = bitmap
        // Scale is on-screen pixels per source pixel, e.g. a 4000 px wide bitmap shown 1000 px
        // wide gives 0.25; without a bitmap it is 1.
        dimensions.scale = if (source == null || source.width == 0) 1f else rect.width() / source.width
    }

    private fun addTextView(obj: TextObject): TextBoxEditText {
        val view = TextBoxEditText(context, null)
        view.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Clicking a box selects it, and starts editing unless it is an emoji overlay.
        view.setOnClickListener { selectObject(view, obj !is EmojiTextOverlay) }
        view.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: android.text.Editable?) {
                val text = s?.toString().orEmpty()
                // Writes back only real changes, so syncView setting the same text does not assign
                // it to the object again.
                if (obj.value != text) obj.value = text
            }
        })
        textViews[obj] = view
        textLayer.addView(view)
        syncTextView(obj, view)
        return view
    }

    /** Puts [obj]'s text, style and place (a fraction of the bitmap) onto its view. */
    internal fun syncTextView(obj: TextObject, view: TextBoxEditText) {
        obj.syncView(view)
        if (obj is EditorTextObject) {
            val style = (if (obj.isBold) Typeface.BOLD else 0) or (if (obj.isItalic) Typeface.ITALIC else 0)
            // The factory's setter also takes the font name; without a factory only the style
            // changes on the current typeface.
            typefaceSetterFactory?.create(view)?.applyTypeface(style, obj.font.fontName)
                ?: view.setTypeface(view.typeface, style)
        }
        // The rectangle is read now, so the layout callback uses the picture's position at sync
        // time.
        val rect = imageView.bitmapRect
        // Placed once the view has its size, so its centre sits on the object's location.
        view.doOnLayout {
            view.pivotX = view.width / 2f
            view.pivotY = view.height / 2f
            // The view's centre lands on the fractional location, e.g. x 0.5 on a picture at left
            // 100 and 800 wide puts the centre at 500.
            view.translationX = rect.left + obj.location.x * rect.width() - view.width / 2f
            view.translationY = rect.top + obj.location.y * rect.height() - view.height / 2f
            view.scaleX = obj.scale
            view.scaleY = obj.scale
            view.rotation = obj.rotation
        }
    }
}
