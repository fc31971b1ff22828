package com.opera.hype.image.editor

import com.opera.app.sports.R
import androidx.core.content.ContextCompat
import unnamed.ColorSource

enum class HypeColor(val idRes: Int, val colorRes: Int) {
    BLUE(R.id.color_blue, R.color.hype_md_blue_700),
    ORANGE(R.id.color_orange, R.color.hype_md_orange_700),
    PINK(R.id.color_pink, R.color.hype_md_pink_700),
    GREEN(R.id.color_green, R.color.hype_md_green_700),
    PURPLE(R.id.color_purple, R.color.hype_md_purple_700),
    WHITE(R.id.color_white, R.color.hype_md_white_1000),
    BLACK(R.id.color_black, R.color.hype_md_black_1000);

    /** The id of this colour's swatch button in the sidebar. */
    val view: Int get() = idRes

    companion object {
        /** The entry whose colour is [color], else [def]. */
        fun fromColor(color: Int, def: HypeColor?, colors: ColorSource) = ColorLookup.resolve(color, def, colors)
    }

    object ColorLookup {
        /**
         * Returns the first entry whose resolved color equals color exactly, else def; each call
         * resolves every entry's resource.
         */
        fun resolve(color: Int, def: HypeColor?, colorResolver: ColorSource): HypeColor? {
            return HypeColor.values().find {
                ContextCompat.getColor(
                    colorResolver.context,
                    it.colorRes
                ) == color
            } ?: def
        }
    }
}

/** The editor's text colours are the HypeColor entries. */
typealias TextColor = HypeColor
