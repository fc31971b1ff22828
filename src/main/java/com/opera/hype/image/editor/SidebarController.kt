/*
 * Wires the image editor sidebar to its view model: color swatches call selectColor, four layer
 * buttons call selectLayer with indexes 0 to 3, and font preset menu clicks rewrite the style
 * value. A collector on the view model's state, launched in the given scope and ending with it,
 * retints the layer buttons on each change.
 */
package com.opera.hype.image.editor

import android.graphics.Color
import android.view.MenuItem
import android.view.View
import com.opera.app.sports.R
import android.widget.ImageView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import unnamed.ImageEditorBinding
import unnamed.ImageEditorViewModel
import unnamed.TextFont
import androidx.core.view.ViewCompat.requireViewById
import kotlinx.coroutines.CoroutineScope

internal class SidebarController(
    views: ImageEditorBinding,
    internal val sidebarUi: ImageEditorViewModel,
    viewLifecycleScope: CoroutineScope) {

    internal val views = views
    internal val context = views.root.context

    init {
        // Each HypeColor names its swatch view id; requireViewById throws if the sidebar lacks
        // one, and the swatch background takes that color.
        for (pc in HypeColor.values()) {
            val view = requireViewById<View>(views.sidebar, pc.view)
            val color = ContextCompat.getColor(context, pc.colorRes)
            view.background.setTint(color)
            view.setOnClickListener { sidebarUi.selectColor(pc) }
        }

        views.thirdButton.setOnClickListener { sidebarUi.selectLayer(2) }
        views.firstButton.setOnClickListener { sidebarUi.selectLayer(0) }
        views.secondButton.setOnClickListener { sidebarUi.selectLayer(1) }
        views.fourthButton.setOnClickListener { sidebarUi.selectLayer(3) }

        // Every emission retints all four buttons, so only the one matching selectedLayer, if any,
        // shows the selected look.
        sidebarUi.state.onEach { state ->
            applyTint(state.color, views.firstButton, state.selectedLayer == 0)
            applyTint(state.color, views.secondButton, state.selectedLayer == 1)
            applyTint(state.color, views.thirdButton, state.selectedLayer == 2)
            applyTint(state.color, views.fourthButton, state.selectedLayer == 3)
        }.launchIn(viewLifecycleScope)
    }

    /**
     * Applies the font preset [item] picks (the font presets popup): clear resets the font, meme
     * is white Anton text with a black outline.
     */
    fun onFontPresetClick(item: MenuItem): Boolean {
        // Unknown item ids leave the style unchanged but still return true, consuming the click.
        val style = sidebarUi.style
        when (item.itemId) {
            R.id.hype_ie_text_preset_clear -> style.value = style.value.copy(font = TextFont.DEFAULT)
            // These copy arguments are positional, so they follow the style class's constructor
            // parameter order.
            R.id.hype_ie_text_preset_meme ->
                style.value = style.value.copy(TextColor.WHITE, false, 1, TextFont.ANTON, true, TextColor.BLACK)
        }
        return true
    }

    companion object {
        // Tints the icon and its background with the color and a contrasting black or white
        fun applyTint(color: Int, view: ImageView, selected: Boolean) {
            // Luminance of 0.5 or more picks black: white (1.0) gets black, pure black (0.0) gets
            // white.
            val contrastColor = if (ColorUtils.calculateLuminance(color) >= 0.5) Color.BLACK else Color.WHITE
            // Selected and unselected swap roles: selected shows the contrast icon on a colored
            // background, unselected the colored icon on the contrast background.
            val foreground = if (selected) contrastColor else color
            val background = if (!selected) contrastColor else color
            view.drawable.setTint(foreground)
            view.background.setTint(background)
        }
    }
}
