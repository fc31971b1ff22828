package com.opera.hype.image.editor

import android.graphics.PointF
import android.graphics.Typeface
import android.os.Parcel
import unnamed.TextFont

/**
 * The text object the editor screen creates (text tool and placeholders). It parcels itself in
 * [TextElement]'s layout, so a restored model shows the same text, colour, style and font.
 */
class EditorTextObject(
    text: String,
    location: PointF,
    var color: Int,
    var isBold: Boolean,
    val rectSize: PointF?,
    var mode: Int,
    val isPlaceholder: Boolean,
    var font: TextFont,
    var isItalic: Boolean,
    var backgroundColor: Int,
) : TextObject(text, location, 1f, 0f, ObjectType.TEXT) {

    private var changeListener: ((ChangeHistory.HistoryChange) -> Unit)? = null

    override val size: Float
        get() = rectSize?.x ?: 1f

    /** Called with every recorded change of this object. */
    fun setChangeListener(listener: (ChangeHistory.HistoryChange) -> Unit) {
        changeListener = listener
    }

    override fun syncView(view: TextBoxEditText) {
        super.syncView(view)
        view.setTextColor(color)
        view.setBackgroundColor(backgroundColor)
        view.gravity = mode
    }

    override fun applyChange(change: ChangeHistory.HistoryChange) {
        super.applyChange(change)
        changeListener?.invoke(change)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(color)
        parcel.writeInt(if (backgroundColor != 0) 1 else 0)
        parcel.writeParcelable(null, flags)
        parcel.writeInt((if (isBold) Typeface.BOLD else 0) or (if (isItalic) Typeface.ITALIC else 0))
        parcel.writeInt(0)
        parcel.writeInt(font.ordinal)
        parcel.writeInt(0)
        parcel.writeInt(0)
    }
}
