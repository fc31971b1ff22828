/*
 * Clicks on the bar write a new TextState into textProps through update, each one copying the
 * current state with one field changed. A collector launched in the given scope reads every new
 * state and marks the chosen swatch and the bold, italic and background buttons, so the bar also
 * follows changes made elsewhere. The collection lasts as long as that scope.
 */
package com.opera.hype.image.editor

import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.HypeIeFragmentBinding
import unnamed.TextFont

/**
 * Binds the text-properties bar (colour swatches, bold, italic, background, alignment and font)
 * to [textProps] and shows the current choices.
 */
class TextPropsController(
    private val views: HypeIeFragmentBinding,
    private val textProps: MutableStateFlow<ImageEditorViewModel.TextState>,
    scope: CoroutineScope,
) {

    init {
        val context = views.root.context
        for (color in TextColor.values()) {
            val swatch = ViewCompat.requireViewById<View>(views.textProps, color.idRes)
            // The drawable is mutated first, so tinting one swatch does not tint others that share
            // the same background drawable state.
            swatch.background?.mutate()?.setTint(ContextCompat.getColor(context, color.colorRes))
            swatch.setOnClickListener { update { it.copy(color = color) } }
        }
        views.textBold.setOnClickListener { update { it.copy(isBold = !it.isBold) } }
        views.textItalic.setOnClickListener { update { it.copy(isItalic = !it.isItalic) } }
        // The background takes the text colour; a second tap removes it.
        views.textBackground.setOnClickListener {
            // Example: with a red text and no background, a tap sets the background to red; the
            // next tap sets it back to null.
            update { it.copy(backgroundColor = if (it.backgroundColor == null) it.color else null) }
        }
        views.textAlign.setOnClickListener {
            // Cycles through ALIGNMENTS: index 1 goes to 2, index 2 wraps to 0; a mode not in the
            // list gives indexOf -1, so it goes to index 0, CENTER.
            update { it.copy(mode = ALIGNMENTS[(ALIGNMENTS.indexOf(it.mode) + 1) % ALIGNMENTS.size]) }
        }
        views.textFont.setOnClickListener {
            val fonts = TextFont.values()
            // Steps to the next font by ordinal, wrapping from the last one back to the first.
            update { it.copy(font = fonts[(it.font.ordinal + 1) % fonts.size]) }
        }

        // Only colour, bold, italic and background are shown here; alignment and font have no
        // selected state.
        textProps.onEach { state ->
            for (color in TextColor.values()) {
                ViewCompat.requireViewById<View>(views.textProps, color.idRes).isSelected = color == state.color
            }
            views.textBold.isSelected = state.isBold
            views.textItalic.isSelected = state.isItalic
            views.textBackground.isSelected = state.backgroundColor != null
        }.launchIn(scope)
    }

    private inline fun update(change: (ImageEditorViewModel.TextState) -> ImageEditorViewModel.TextState) {
        // Reads the latest value each time, so each click builds on the state the previous one
        // left.
        textProps.value = change(textProps.value)
    }

    private companion object {
        val ALIGNMENTS = intArrayOf(Gravity.CENTER, Gravity.START or Gravity.CENTER_VERTICAL, Gravity.END or Gravity.CENTER_VERTICAL)
    }
}
