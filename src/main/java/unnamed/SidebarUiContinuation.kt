/*
 * Applies a SidebarState to the image editor sidebar: it shows or hides the sidebar and the
 * text-property controls, tints the visible mode, bold and italic buttons, then marks the selected
 * HypeColor button. Visibility is set first because the tint steps read isVisible to skip hidden
 * buttons.
 */
package unnamed

import android.graphics.Color
import android.graphics.Typeface
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.opera.app.sports.R
import com.opera.hype.image.editor.HypeColor
import com.opera.hype.image.editor.SidebarUi

fun SidebarUi.applySidebarState(state: SidebarState) {
        views.sidebar.visibility = if (state.sidebarVisible) VISIBLE else GONE

        views.textPropsSeparator.visibility = if (state.textPropsVisible) VISIBLE else GONE
        views.textPropsMode.visibility = if (state.textPropsVisible) VISIBLE else GONE

        views.textPropsBold.visibility = if (state.textStyleVisible) VISIBLE else GONE
        views.textPropsItalic.visibility = if (state.textStyleVisible) VISIBLE else GONE
        views.textPropsPreset.visibility = if (state.textStyleVisible) VISIBLE else GONE


        // Holds the root view's Context, used for every color and drawable lookup below.
        val resources = views.root.context
        if (views.textPropsMode.isVisible) applyTintPair(
            ContextCompat.getColor(resources, state.properties.color.colorRes),
            views.textPropsMode,
            state.properties.inverted
        )

        // textStyle is a Typeface bitmask, so for BOLD_ITALIC both this and the italic check pass
        // true.
        if (views.textPropsBold.isVisible) applyTintPair(
            ContextCompat.getColor(resources, R.color.hype_ie_control),
            views.textPropsBold,
            state.properties.textStyle and Typeface.BOLD == Typeface.BOLD
        )
        if (views.textPropsItalic.isVisible) applyTintPair(
            ContextCompat.getColor(resources, R.color.hype_ie_control),
            views.textPropsItalic,
            state.properties.textStyle and Typeface.ITALIC == Typeface.ITALIC
        )

        // Each HypeColor names its button's view id; requireViewById throws if the sidebar lacks
        // that view.
        HypeColor.values().forEach {
            val colorButton = ViewCompat.requireViewById<ImageView>(views.sidebar, it.view)

            if (it == state.properties.color) {
                // The check mark is mutated so tinting it does not alter other users of the shared
                // drawable; on colors with luminance of 0.5 or more it is tinted black.
                colorButton.setImageDrawable(ContextCompat.getDrawable(resources, R.drawable.hype_ie_ic_check)?.mutate()?.also { drawable ->
                    if (ColorUtils.calculateLuminance(ContextCompat.getColor(resources, it.colorRes)) >= 0.5) {
                        drawable.setTint(Color.BLACK)
                    }
                })

                // The selected button grows to 1.6x over 200 ms, while the others lose their icon
                // and return to 1x.
                colorButton.animate()
                    .setDuration(200)
                    .scaleX(1.6f)
                    .scaleY(1.6f)
            } else {
                colorButton.setImageDrawable(null)
                colorButton.animate()
                    .setDuration(200)
                    .scaleX(1f)
                    .scaleY(1f)
            }
        }
    }
