/*
 * Turns an emoji text view into an editable text box: the buffer is kept Editable, the caret moves
 * with arrow keys and the text is saved with the view state. Edits pass through an appended
 * all-caps filter. When a multi-line input exceeds maxLines, a watcher rolls the edit back. While
 * strokeColor is non-zero, the stroke spans are rebuilt after each change, and setting strokeColor
 * rebuilds or removes them at once.
 */
package com.opera.hype.image.editor

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.ArrowKeyMovementMethod
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.MotionEvent
import com.opera.app.sports.R
import com.opera.hype.emoji.EmojiTextView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import unnamed.AllCapsFilter
import unnamed.DigitSpacedReplacementSpan
import unnamed.SpanUtils
import unnamed.TypefaceSetter
import unnamed.appendElement
import unnamed.segmentBoundaries

class TextBoxEditText(
    context: Context,
    attrs: AttributeSet?
) : EmojiTextView(context, attrs, R.attr.editTextStyle) {

    /**
     * Equal values are ignored; 0 removes all stroke spans, and any other value rebuilds them over
     * the current text.
     */
    inner class StrokeColorDelegate : ObservableProperty<Int>(0) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            if (oldValue == newValue) return
            getText()?.let {
                if (newValue == 0) SpanUtils.removeSpans(it, DigitSpacedReplacementSpan::class)
                else applyStroke(it)
            }
        }
    }
    val strokeColorDelegate = StrokeColorDelegate()
    var strokeColor by strokeColorDelegate

    /**
     * Saves a copy of the text and the replaced range before each edit, and restores both when the
     * edit leaves more lines than maxLines.
     */
    private inner class LineLimitWatcher : TextWatcher {
        private var previousText: SpannableString? = null
        private var selectionStart = 0
        private var selectionEnd = 0

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            previousText = SpannableString(s ?: "")
            selectionStart = start
            selectionEnd = start + count
        }

        override fun afterTextChanged(s: Editable?) {
            val this_ = this@TextBoxEditText
            val maxLines = this_.maxLines
            // Lines are counted as newlines plus one, so adding a newline to "a\nb\nc" gives 4
            // lines, and the edit is rolled back when maxLines is 3.
            val lineCount = (s?.count { it == '\n' } ?: 0) + 1
            if (maxLines > 0 && lineCount <= maxLines) return
            // The watcher detaches while restoring; otherwise its own setText would run
            // beforeTextChanged and overwrite the saved text and selection.
            this_.removeTextChangedListener(this)
            this_.setText(previousText)
            // Puts the selection back over the range that the rejected edit replaced.
            Selection.setSelection(this_.text, selectionStart, selectionEnd)
            this_.addTextChangedListener(this)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    var typefaceSetter: TypefaceSetter = TypefaceSetter.ViewSetter(this)

    var discardTouches = false

    private val allCapsFilter = AllCapsFilter().apply { allCaps = false }

    init {
        // The line limit is only enforced for multi-line text inputs.
        if (maxLines >= 1 && (inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_TEXT_FLAG_MULTI_LINE)) ==
            (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE))
            addTextChangedListener(LineLimitWatcher())
        // The all-caps filter is appended after any existing input filters and starts disabled.
        filters = filters + allCapsFilter
        // Rebuilds stroke spans after every edit while a stroke colour is set, so newly typed
        // characters get the stroke too.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(text: Editable?) {
                text?.also { if (strokeColor != 0) applyStroke(it) }
            }
        })
    }

    override fun getDefaultEditable(): Boolean = true
    override fun getDefaultMovementMethod(): MovementMethod = ArrowKeyMovementMethod.getInstance()
    override fun getFreezesText(): Boolean = true

    private var inTextGetter = false

    /**
     * Converts a non-editable buffer to an Editable on first read, so callers always get an
     * Editable; inTextGetter makes a nested call during that conversion return editableText
     * instead of recursing.
     */
    override fun getText(): Editable? {
        if (inTextGetter) return editableText
        inTextGetter = true
        try {
            val text = super.getText() ?: return null
            if (text is Editable) return text
            super.setText(text, BufferType.EDITABLE)
            return super.getText() as Editable
        } finally {
            inTextGetter = false
        }
    }

    // Replaces the stroke spans with one span per run between consecutive boundaries.
    private fun applyStroke(text: Spannable) {
        SpanUtils.removeSpans(text, DigitSpacedReplacementSpan::class)
        // A final (text.length, 0) boundary closes the last run; if the boundaries' first elements
        // are 0 and 3 in a 5-character text, spans cover 0–3 and 3–5.
        val boundaries = appendElement(segmentBoundaries(text), Pair(text.length, 0))
        for ((start, end) in boundaries.map { it.first }.zipWithNext()) {
            text.setSpan(DigitSpacedReplacementSpan(this, strokeColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
    }

    /**
     * While discardTouches is set, touches are reported as unhandled and never reach the text
     * view.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean = if (discardTouches) false else super.onTouchEvent(event)

    /**
     * Unchanged values are ignored; enabling the filter re-sets the current text so it passes
     * through the filter, while disabling leaves existing text unchanged.
     */
    override fun setAllCaps(allCaps: Boolean) {
        allCapsFilter.let { filter ->
            if (filter.allCaps == allCaps) return
            filter.allCaps = allCaps
            if (allCaps) setText(text)
        }
    }

    /**
     * Every requested buffer type is replaced with EDITABLE, which getText relies on.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, BufferType.EDITABLE)
    }

}
