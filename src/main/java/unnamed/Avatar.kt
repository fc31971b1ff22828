/*
 * Holds an avatar's shape, type and two colour ints as a value object that can travel in an
 * Android Parcel. Equality and hashing use all four fields, so avatars with matching values are
 * interchangeable as map keys. writeToParcel and the creator must keep the same field order: shape
 * name, type name, background colour, frame colour.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class Avatar(
    val shape: AvatarShape,
    val type: AvatarType,
    val backgroundColor: Int,
    val frameColor: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Avatar) return false

        if (shape != other.shape) return false
        if (type != other.type) return false
        if (backgroundColor != other.backgroundColor) return false
        if (frameColor != other.frameColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shape.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + backgroundColor
        result = 31 * result + frameColor
        return result
    }

    override fun toString(): String {
        return "Avatar(shape=$shape, type=$type, backgroundColor=$backgroundColor, " +
                "frameColor=$frameColor)"
    }

    /**
     * Enums are written by name, so reordering enum constants keeps parcels readable, but renaming
     * one makes valueOf throw when reading.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(shape.name)
        writeString(type.name)
        writeInt(backgroundColor)
        writeInt(frameColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Avatar> = AvatarCreator()
    }

    internal class AvatarCreator : Parcelable.Creator<Avatar> {
        override fun createFromParcel(parcel: Parcel): Avatar =
            parcel.run {
                // Reads the fields in the order writeToParcel wrote them; a null string fails at
                // !! and an unknown name fails in valueOf.
                Avatar(
                    shape = AvatarShape.valueOf(readString()!!),
                    type = AvatarType.valueOf(readString()!!),
                    backgroundColor = readInt(),
                    frameColor = readInt()
                )
            }

        override fun newArray(size: Int): Array<Avatar?> =
            arrayOfNulls(size)
    }
}
