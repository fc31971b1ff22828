/*
 * Holds a meme template as a parcelable value (image id, name, pixel size and text placeholders)
 * and converts it to and from the image editor's ChangeHistory of text elements. toTemplateData
 * walks a history, keeps only TextElements that have an offset, and stores fields as null where
 * they equal the editor defaults. toImageModel builds a new ChangeHistory for an image Uri, and
 * toText fills those defaults back in. Each writeToParcel writes its fields in a fixed order that
 * the matching Creator reads back in the same order, so the two sides must be changed together.
 */
package com.opera.hype.meme.protocol

import android.graphics.Color
import android.graphics.PointF
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.opera.hype.image.editor.ChangeHistory
import com.opera.hype.image.editor.ImageObject
import com.opera.hype.image.editor.TextElement
import kotlin.math.ceil
import unnamed.FontFamily

data class MemeTemplateData(
    val imageId: String,
    val name: String,
    val imageWidth: Int,
    val imageHeight: Int,
    val placeholders: List<Placeholder>): Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageId)
        parcel.writeString(name)
        parcel.writeInt(imageWidth)
        parcel.writeInt(imageHeight)
        // The count goes before the placeholders so the Creator knows how many Placeholder records
        // to read back.
        parcel.writeInt(placeholders.size)
        for (placeholder in placeholders) {
            placeholder.writeToParcel(parcel, flags)
        }
    }

    data class Size(val w: Float, val h: Float): Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(w)
            parcel.writeFloat(h)
        }

        class Creator: Parcelable.Creator<Size> {
            override fun createFromParcel(parcel: Parcel) =
                Size(parcel.readFloat(), parcel.readFloat())

            override fun newArray(size: Int) = arrayOfNulls<Size?>(size)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Size> = Creator()
        }
    }

    data class Location(val x: Float, val y: Float): Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(x)
            parcel.writeFloat(y)
        }

        class Creator: Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel) =
                Location(parcel.readFloat(), parcel.readFloat())

            override fun newArray(size: Int) = arrayOfNulls<Location?>(size)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Location> = Creator()
        }
    }

    data class Placeholder(
        val value: String? = null,
        val location: Location,
        val rotation: Float? = null,
        val color: Int? = null,
        val inverted: Boolean? = null,
        val size: Size,
        val style: Int? = null,
        val font: String? = null,
        val allCaps: Boolean? = null,
        val strokeColor: Int? = null): Parcelable {

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
            location.writeToParcel(parcel, flags)
            // Each nullable primitive is written as a presence flag followed by the value only
            // when present: a null rotation writes a single 0, while 15f writes 1 and then 15f.
            // The Creator reads the flag first and reads the value only if the flag is not 0.
            if (rotation == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(rotation)
            }
            if (color == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(color)
            }
            if (inverted == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Parcel has no boolean writer here, so true and false are stored as 1 and 0 after
                // the presence flag.
                parcel.writeInt(if (inverted) 1 else 0)
            }
            size.writeToParcel(parcel, flags)
            if (style == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(style)
            }
            // writeString accepts null itself, so value and font need no presence flag.
            parcel.writeString(font)
            if (allCaps == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (allCaps) 1 else 0)
            }
            if (strokeColor == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(strokeColor)
            }
        }

        class Creator: Parcelable.Creator<Placeholder> {
            /**
             * Kotlin evaluates named arguments in the order they are written, so this argument
             * list must stay in the same order as writeToParcel above; reordering it would read
             * fields from the wrong positions.
             */
            override fun createFromParcel(parcel: Parcel) =
                Placeholder(
                    value = parcel.readString(),
                    location = Location.CREATOR.createFromParcel(parcel),
                    rotation = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    color = if (parcel.readInt() == 0) null else parcel.readInt(),
                    inverted = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    size = Size.CREATOR.createFromParcel(parcel),
                    style = if (parcel.readInt() == 0) null else parcel.readInt(),
                    font = parcel.readString(),
                    allCaps = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    strokeColor = if (parcel.readInt() == 0) null else parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<Placeholder?>(size)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Placeholder> = Creator()
        }
    }

    class Creator: Parcelable.Creator<MemeTemplateData> {
        override fun createFromParcel(parcel: Parcel) = run {
            // The id and name are asserted non-null, so a parcel that holds a null string for
            // either one throws here.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val w = parcel.readInt()
            val h = parcel.readInt()
            val count = parcel.readInt()

            // The list is sized from the stored count, and a negative count makes ArrayList throw
            // IllegalArgumentException.
            val placeholders = ArrayList<Placeholder>(count)
            repeat(count) {
                placeholders.add(Placeholder.CREATOR.createFromParcel(parcel))
            }

            MemeTemplateData(
                imageId = id,
                name = name,
                imageWidth = w,
                imageHeight = h,
                placeholders = placeholders)
        }

        override fun newArray(size: Int) = arrayOfNulls<MemeTemplateData?>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MemeTemplateData> = Creator()
    }
}

/**
 * Returns null when font is null or matches no FontFamily fontName, so such a placeholder cannot
 * become a text element. Otherwise nulls become defaults: empty text, rotation 0, white, not
 * inverted, style 0, not all caps and a transparent stroke, while size becomes the element's
 * offset.
 */
fun MemeTemplateData.Placeholder.toText() = (font?.let { fontName ->
    FontFamily.values().find { it.fontName == fontName }
})?.let { fontFamily ->
    TextElement(
        value = (value ?: ""),
        location = location.toPointF(),
        rotation = (rotation ?: 0.0f),
        color = (color ?: Color.WHITE),
        inverted = (inverted ?: false),
        offset = size.toPointF(),
        style = (style ?: 0),
        isAllCaps = (allCaps ?: false),
        font = fontFamily,
        strokeColor = (strokeColor ?: Color.TRANSPARENT))
}

/**
 * A null history yields a 0x0 template with no placeholders. Fractional sizes are rounded up, so a
 * width of 100.2 is stored as 101.
 */
fun ChangeHistory?.toTemplateData(imageId: String, name: String) =
    MemeTemplateData(
        imageId = imageId,
        name = name,
        imageWidth = (this?.size?.x?.let { ceil(it).toInt() } ?: 0),
        imageHeight = (this?.size?.y?.let { ceil(it).toInt() } ?: 0),
        placeholders = (this?.mapNotNull { it.toPlaceholder() } ?: listOf()))

/**
 * Builds a ChangeHistory for the given image Uri and adds one text element for each placeholder
 * that toText can map.
 */
fun MemeTemplateData.toImageModel(imageUri: Uri) =
    ChangeHistory(imageUri).apply {
        for (placeholder in placeholders) {
            // continue skips placeholders that toText could not map, so the remaining ones are
            // still added.
            addItem(placeholder.toText() ?: continue)
        }
    }

/**
 * Mirrors toText by storing defaults as null so they are left out: rotation 0f, white, style 0 and
 * a transparent stroke all become null. inverted and allCaps are only ever true or null.
 */
fun ImageObject.toPlaceholder(): MemeTemplateData.Placeholder? {
    return if (this !is TextElement) {
        null
    } else {
        // A text element without an offset has no Size to store, so it yields no placeholder and
        // mapNotNull drops it.
        val size = offset ?: return null
        return MemeTemplateData.Placeholder(
            value = if (value.isNullOrEmpty()) null else value,
            location = location.toLocation(),
            rotation = if (rotation == 0.0f) null else rotation,
            color = if (color == Color.WHITE) null else color,
            inverted = if (inverted) true else null,
            size = size.toSize(),
            style = if (style == 0) null else style,
            font = font.fontName,
            allCaps = if (isAllCaps) true else null,
            strokeColor = if (strokeColor == Color.TRANSPARENT) null else strokeColor)
    }
}

private fun PointF.toLocation(): MemeTemplateData.Location {
    return MemeTemplateData.Location(x, y)
}

private fun MemeTemplateData.Location.toPointF(): PointF {
    return PointF(x, y)
}

/**
 * The Size's w and h fill PointF x and y, which toText passes as the element's offset.
 */
private fun MemeTemplateData.Size.toPointF(): PointF {
    return PointF(w, h)
}
private fun PointF.toSize(): MemeTemplateData.Size {
    return MemeTemplateData.Size(x, y)
}
