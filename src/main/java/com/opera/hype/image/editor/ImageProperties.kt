package com.opera.hype.image.editor

import android.os.Parcel
import android.os.Parcelable
import unnamed.FontFamily

/**
 * Component describing all the properties of the current or new element on the Hype image.
 *
 * @property color primary element drawing color.
 * @property inverted a flag specifying whether a primary color should be used for drawing a
 * background instead of a text or a stroke, and the color of a text or a foreground itself
 * should be taken from the luminance of the background color. By default, is enabled.
 * @property textStyle describes a style of displaying text elements on a Hype.
 * @property font describes a font of text elements on a Hype.
 * @property isAllCaps a flag specifying whether a text input should be converted into all caps.
 * @property strokeColor optional color for stroking drawing elements.
 *
 * @see ImageObject
 * @see TextElement
 */
data class ImageProperties(
    val color: HypeColor = HypeColor.PINK,
    val inverted: Boolean = true,
    val textStyle: Int = 0,
    val font: FontFamily = FontFamily.DEFAULT,
    val isAllCaps: Boolean = false,
    val strokeColor: HypeColor? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun toString() =
        "Properties(color=$color, inverted=$inverted, textStyle=$textStyle, font=$font, isAllCaps=$isAllCaps" +
            ", strokeColor=$strokeColor)"

    /**
     * Field order here must match createFromParcel exactly, since the parcel is read back
     * positionally. Enums are stored by name, so renaming a HypeColor or FontFamily constant
     * breaks restoring previously parceled properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(color.name)
        writeInt(if (inverted) 1 else 0)
        writeInt(textStyle)
        writeString(font.name)
        writeInt(if (isAllCaps) 1 else 0)
        // A 0/1 presence flag comes first. The color name follows only when the flag is 1, so the
        // reader must check it before reading a string.
        if (strokeColor == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(strokeColor.name)
        }
    }

    class PropertiesCreator : Parcelable.Creator<ImageProperties> {
        override fun createFromParcel(parcel: Parcel): ImageProperties = with(parcel) {
            // Arguments are read in constructor order, matching writeToParcel. A missing string
            // fails on !!, and an unknown enum name fails in valueOf.
            ImageProperties(
                HypeColor.valueOf(readString()!!),
                readInt() != 0,
                readInt(),
                FontFamily.valueOf(readString()!!),
                readInt() != 0,
                if (readInt() == 0) null else HypeColor.valueOf(readString()!!),
            )
        }

        override fun newArray(size: Int): Array<ImageProperties?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android finds the creator through a static CREATOR field, which the annotation exposes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ImageProperties> = PropertiesCreator()
    }
}
