/*
 * An EditText that runs an EmojiProcessor over its content after every edit and tells registered
 * listeners whenever the selection moves. AppCompat's own emoji handling is turned off in init, so
 * the TextWatcher added there is the only emoji pass. That watcher works in afterTextChanged on
 * the live Editable and holds the TextWatcher and SpanWatcher spans aside around the processing
 * call. Each time the IME asks for an input connection, the new one is recorded.
 */
package com.opera.hype.emoji

import android.content.Context
import android.text.Editable
import android.text.SpanWatcher
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import unnamed.EmojiProcessor
import unnamed.spansOf

open class EmojiEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    interface SelectionChangeListener {
        fun onChanged()
    }

    private val processor by lazy { EmojiProcessor(context) }
    /**
     * Nullable because the base constructor may report a selection change before this initializer
     * runs; the early return in onSelectionChanged covers that case.
     */
    private val onSelectionChangedListeners: ArrayList<SelectionChangeListener>? = ArrayList()
    private var inputConnection: InputConnection? = null

    init {
        setEmojiCompatEnabled(false)

        addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, length: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // An empty Editable has nothing to process, so no spans are touched.
                    if (it.isEmpty()) return

                    // Watcher spans are collected before processing and set again afterwards
                    val spanWatchers = s.spansOf(SpanWatcher::class)
                    val textWatchers = s.spansOf(TextWatcher::class)

                    processor.process(s)

                    // Text watchers are put back before span watchers, each at the start, end and
                    // flags captured before processing.
                    for (watcher in textWatchers) {
                        it.setSpan(
                            watcher.what,
                            watcher.start,
                            watcher.end,
                            watcher.flags
                        )
                    }

                    for (watcher in spanWatchers) {
                        it.setSpan(
                            watcher.what,
                            watcher.start,
                            watcher.end,
                            watcher.flags
                        )
                    }
                }
            }
        })
    }

    final override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs)
        inputConnection = connection
        return connection
    }

    /**
     * There is no duplicate check, so a listener added twice is called twice for each change.
     */
    fun addSelectionChangedListener(listener: SelectionChangeListener) {
        onSelectionChangedListeners?.add(listener)
    }

    final override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val changeListeners = onSelectionChangedListeners ?: return
        for (i in changeListeners) {
            i.onChanged()
        }
    }
}
