/*
 * A text object in the image editor whose styling (color, inverted box, style, font, all-caps,
 * stroke color) is kept in observable delegates. Each assignment to one of those properties is
 * reported through notifyChange under its own resource id. applyChange replays a recorded change
 * by matching that same id. syncView turns the current values into the text color, background,
 * shadow and typeface of a TextBoxEditText. writeToParcel appends these fields after the
 * superclass's own.
 */
package com.opera.hype.image.editor

import android.graphics.Color
import android.graphics.PointF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Parcel
import android.util.TypedValue
import com.opera.app.sports.R
import androidx.core.graphics.ColorUtils
import androidx.core.content.ContextCompat
import kotlin.reflect.KProperty
import unnamed.ObservableProperty
import unnamed.TextFont

/**
 * Only the six var properties below report changes; offset and isFlipped are fixed at
 * construction, yet both are still written to the parcel.
 */
class TextElement(
    value: String = "",
    location: PointF = PointF(.5f, .5f),
    scale: Float = 1f,
    rotation: Float = 0f,
    color: Int = Color.WHITE,
    inverted: Boolean = true,
    val offset: PointF? = null,
    style: Int = Typeface.NORMAL,
    @Transient val isFlipped: Boolean = false,
    font: TextFont = TextFont.DEFAULT,
    isAllCaps: Boolean = false,
    strokeColor: Int = Color.TRANSPARENT
) : TextObject(value, location, scale, rotation, ImageObject.ObjectType.TEXT) {
    /**
     * Each delegate's afterChange forwards the old and new value to notifyChange under a
     * property-specific id; applyChange matches on these same ids.
     */
    private val colorProperty = object : ObservableProperty<Int>(color) {
        override fun afterChange(oldValue: Int, newValue: Int, property: KProperty<*>) {
            notifyChange(R.id.hype_ie_property_text_color, oldValue, newValue)
        }
    }

    private val invertedProperty = object : ObservableProperty<Boolean>(inverted) {
        override fun afterChange(oldValue: Boolean, newValue: Boolean, property: KProperty<*>) {
            notifyChange(R.id.hype_ie_property_text_inverted, oldValue, newValue)
        }
    }

    private val styleProperty = object : ObservableProperty<Int>(style) {
        override fun afterChange(oldValue: Int, newValue: Int, property: KProperty<*>) {
            notifyChange(R.id.hype_ie_property_text_style, oldValue, newValue)
        }
    }

    private val fontProperty = object : ObservableProperty<TextFont>(font) {
        override fun afterChange(oldValue: TextFont, newValue: TextFont, property: KProperty<*>) {
            notifyChange(R.id.hype_ie_property_text_font, oldValue, newValue)
        }
    }

    private val allCapsProperty = object : ObservableProperty<Boolean>(isAllCaps) {
        override fun afterChange(oldValue: Boolean, newValue: Boolean, property: KProperty<*>) {
            notifyChange(R.id.hype_ie_property_text_all_caps, oldValue, newValue)
        }
    }

    private val strokeColorProperty = object : ObservableProperty<Int>(strokeColor) {
        override fun afterChange(oldValue: Int, newValue: Int, property: KProperty<*>) {
            notifyChange(R.id.hype_ie_property_text_stroke_color, oldValue, newValue)
        }
    }

    /**
     * Assigning any of these six goes through its delegate above, so it reports the change.
     */
    var color by colorProperty

    var inverted by invertedProperty

    var style by styleProperty

    var font by fontProperty

    var isAllCaps by allCapsProperty

    var strokeColor by strokeColorProperty

    override val size: Float
        get() = 2f

    /**
     * Replays a change by assigning through the delegated property, which calls notifyChange
     * again. The cast must match the type stored for that id, or a ClassCastException is thrown.
     * Ids not listed here fall through to the superclass.
     */
    override fun applyChange(change: ChangeHistory.HistoryChange) {
        val value = change.newValue
        when (change.property) {
            R.id.hype_ie_property_text_inverted -> inverted = value as Boolean
            R.id.hype_ie_property_text_color -> color = value as Int
            R.id.hype_ie_property_text_style -> style = value as Int
            R.id.hype_ie_property_text_font -> font = value as TextFont
            R.id.hype_ie_property_text_all_caps -> isAllCaps = value as Boolean
            R.id.hype_ie_property_text_stroke_color -> strokeColor = value as Int
            else -> super.applyChange(change)
        }
    }

    override fun syncView(view: TextBoxEditText) {
        super.syncView(view)
        val content = color
        // Inverted text sits on a box of the chosen color, so pick a contrasting text color
        var textColor = if (ColorUtils.calculateLuminance(content) >= .5) Color.BLACK else Color.WHITE
        // Plain text uses the chosen color directly, so the luminance pick applies only when
        // inverted. Example: yellow has luminance about 0.93, which is at least 0.5, so inverted
        // text is black on a yellow box.
        if (!inverted) {
            textColor = color
        }
        val backgroundColor = if (inverted) color else Color.TRANSPARENT
        view.setTextColor(textColor)
        // The selection highlight is the text color at alpha 61 out of 255.
        view.highlightColor = ColorUtils.setAlphaComponent(textColor, 61)
        val shadow: Drawable = ContextCompat.getDrawable(view.context, R.drawable.hype_ie_text_box_shadow)!!
        // The shadow layer takes the background's alpha. It is hidden when the background is
        // transparent (not inverted) and fully shown under an opaque color.
        val backgroundAlpha = Color.alpha(backgroundColor)
        shadow.alpha = backgroundAlpha
        val background: Drawable = ContextCompat.getDrawable(view.context, R.drawable.hype_ie_text_box_bg)!!
        background.setTint(backgroundColor)
        // LayerDrawable paints in array order, so the shadow sits beneath the tinted background.
        view.background = LayerDrawable(arrayOf(shadow, background))
        // Lighter text gets a stronger shadow, faded out by an opaque background
        val shadowAlpha = (ColorUtils.calculateLuminance(textColor) * (255 - backgroundAlpha)).toInt()
        // Example: white text on a transparent background gives 1.0 × 255 = 255. Black text, or
        // any opaque background, gives 0, which clears the shadow layer.
        if (shadowAlpha == 0) {
            view.setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
        } else {
            val shadowTextSize = 2f
            // The shadow radius is 2dp converted to pixels and truncated to a whole pixel.
            val scaledBy = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, shadowTextSize, view.resources.displayMetrics
            )
            view.setShadowLayer(
                scaledBy.toInt().toFloat(),
                0f,
                0f,
                ColorUtils.setAlphaComponent(Color.BLACK, shadowAlpha)
            )
        }
        view.typefaceSetter.applyTypeface(style, font.fontName)
        view.isAllCaps = isAllCaps
        view.strokeColor = strokeColor
    }

    /**
     * Fields follow the superclass's in this fixed order, with booleans as 0/1 and the font as its
     * enum ordinal. A reader must consume them in the same order, and reordering TextFont entries
     * changes what stored ordinals mean.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.run {
            writeInt(color)
            writeInt(if (inverted) 1 else 0)
            writeParcelable(offset, flags)
            writeInt(style)
            writeInt(if (isFlipped) 1 else 0)
            writeInt(font.ordinal)
            writeInt(if (isAllCaps) 1 else 0)
            writeInt(strokeColor)
        }
    }

    companion object
}
