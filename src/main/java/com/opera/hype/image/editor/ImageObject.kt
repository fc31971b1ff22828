/*
 * Base for every object placed on the edited image. Each instance takes a long id from a counter
 * seeded with the uptime clock, and equality and hashing use only the concrete class, type and id.
 * Property changes go through notifyChange to one optional listener as HistoryChange records,
 * which subclasses replay in applyChange. Parcelling writes the id and the type's ordinal first;
 * CREATOR reads them back, builds the matching subclass from the fields that follow and then
 * restores the saved id.
 */
package com.opera.hype.image.editor

import android.graphics.Canvas
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import com.opera.hype.image.editor.ChangeHistory.HistoryChange
import unnamed.DrawContext
import unnamed.FontFamily

abstract class ImageObject(val type: ObjectType) : Parcelable {

    enum class ObjectType(val value: Int) {
        /**
         * EMOJI reuses TEXT's value, so value is not unique; parcelling uses the ordinal, which
         * differs for all five entries.
         */
        BLUR(0), PATH(1), TEXT(2), EMOJI(TEXT.value), CUTOUT(Int.MAX_VALUE);
    }

    /**
     * Taken from the shared counter at construction; only CREATOR overwrites it, with the
     * parcelled id.
     */
    var id = nextId++; private set
    private var onChange: ((HistoryChange) -> Unit)? = null

    final override fun describeContents() = 0

    final override fun equals(other: Any?): Boolean {
        // Equal only with the same class, type and id, so a copy read back from a parcel equals
        // its source.
        return this === other
                || (javaClass == other?.javaClass
                && type == (other as ImageObject).type
                && id == other.id)
    }

    final override fun hashCode(): Int {
        // Folds the 64-bit id into an int the way Long.hashCode does, then mixes in the type's
        // hash.
        return (type.hashCode() * 31) + (id xor id.ushr(32)).toInt()
    }

    final override fun toString(): String {
        return "${javaClass.simpleName}(id=$id)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(type.ordinal)
    }

    internal abstract fun applyChange(change: HistoryChange)
    abstract fun draw(canvas: Canvas, context: DrawContext)

    internal fun notifyChange(id: Int, oldValue: Any?, newValue: Any?) {
        // The listener hears only real changes, and only if one is set.
        if (oldValue != newValue) {
            onChange?.invoke(HistoryChange(this, id, oldValue, newValue))
        }
    }

    internal fun setOnChange(onChange: ((HistoryChange) -> Unit)?) {
        // Setting the same listener again does nothing.
        if (this.onChange == onChange) return
        this.onChange = onChange
    }

    companion object {
        /**
         * Seeded from uptime and incremented per object, so ids keep rising within a process.
         */
        private var nextId = SystemClock.uptimeMillis()

        @JvmField
        val CREATOR: Parcelable.Creator<ImageObject> =
            object : Parcelable.Creator<ImageObject> {
                override fun createFromParcel(parcel: Parcel): ImageObject {
                    val id = parcel.readLong()
                    // The point list is read before create runs, so any field a lambda reads must
                    // come after the points in the parcel.
                    fun readPath(create: (List<PointF>) -> ImageObject) = create(
                        mutableListOf<PointF>().also { parcel.readTypedList(it, PointF.CREATOR) }
                    )

                    // The type ordinal follows the id, in writeToParcel's order; an ordinal
                    // outside the enum throws.
                    return when (ObjectType.values()[parcel.readInt()]) {
                        ObjectType.BLUR -> readPath { BlurObject(it) }
                        // The colour is read after the points, matching ShapeObject writing its
                        // colour after the superclass data.
                        ObjectType.PATH -> readPath { PathObject(parcel.readInt(), it) }
                        // Value, location, scale and rotation come first, in TextObject's write
                        // order.
                        ObjectType.TEXT -> TextElement(
                            value = parcel.readString()!!,
                            location = parcel.readParcelable(TextElement::class.java.classLoader)!!,
                            scale = parcel.readFloat(),
                            rotation = parcel.readFloat(),
                            color = parcel.readInt(),
                            inverted = parcel.readInt() != 0,
                            offset = parcel.readParcelable<PointF>(PointF::class.java.classLoader),
                            style = parcel.readInt(),
                            isFlipped = parcel.readInt() != 0,
                            font = FontFamily.values()[parcel.readInt()],
                            isAllCaps = parcel.readInt() != 0,
                            strokeColor = parcel.readInt()
                        )
                        ObjectType.EMOJI -> EmojiTextOverlay(
                            value = parcel.readString()!!,
                            location = parcel.readParcelable(TextElement::class.java.classLoader)!!,
                            scale = parcel.readFloat(),
                            rotation = parcel.readFloat()
                        )
                        ObjectType.CUTOUT -> readPath { CutoutElement(parcel.readInt(), it) }
                    }.also { it.id = id }
                }

                override fun newArray(size: Int): Array<ImageObject?> {
                    return arrayOfNulls(size)
                }

            }
    }
}
