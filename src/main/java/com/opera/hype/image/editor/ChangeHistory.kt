/*
 * Keeps the list of image objects placed on an edited image, together with the image's Uri and
 * size, and passes each object's property changes to registered listeners as HistoryChange values.
 * Objects added through addItem get this history's notifyChange as their change callback, and
 * removeItem clears it. The history and each HistoryChange can be written to a Parcel, and copy
 * uses a Parcel round trip to build a separate history. HistoryChange also yields its opposite,
 * with the old and new values swapped.
 */
package com.opera.hype.image.editor

import android.graphics.PointF
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import unnamed.readParcelableCompat

class ChangeHistory : Parcelable, Iterable<ImageObject> {
    val uri: Uri
    val size: PointF
    val listeners = ArrayList<ChangeListener>()
    /**
     * Re-sorted by type value, then id, after every addItem; removing an item keeps the order of
     * the rest.
     */
    val items: ArrayList<ImageObject>

    constructor(uri: Uri) : this(uri, PointF())

    constructor(uri: Uri, size: PointF) {
        this.uri = uri
        this.size = size
        items = ArrayList()
    }

    /**
     * Reads the Uri and size first, in the order writeToParcel wrote them, then the items; each
     * item that is read is hooked to this history's notifyChange.
     */
    constructor(parcel: Parcel) : this(parcelUri(parcel), parcelSize(parcel)) {
        parcel.readTypedList(items, ImageObject.CREATOR)
        items.forEach {
            it.setOnChange(::notifyChange)
        }
    }

    infix fun addItem(item: ImageObject) {
        if (!items.add(item)) {
            return
        }
        item.setOnChange(::notifyChange)
        // Sorts by type value first and id second: with type values 2 and 1, the type 1 item comes
        // first, and two items of equal type are ordered by ascending id.
        items.sortWith(compareBy<ImageObject>({ it.type.value }, { it.id }))
        listeners.forEach { it.onItemAdded(item) }
    }

    infix fun removeItem(item: ImageObject) {
        if (!items.remove(item)) {
            return
        }
        // Detaches the callback so later changes to a removed object reach no listener of this
        // history.
        item.setOnChange(null)
        listeners.forEach { it.onItemRemoved(item) }
    }

    override fun iterator() = items.iterator()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeParcelable(size, flags)
        parcel.writeTypedList(items)
    }

    override fun describeContents() = 0

    /**
     * Writes this history into a fresh Parcel and reads it back, so the copy holds new ImageObject
     * instances and an empty listener list. The data position must be reset to 0 before reading.
     */
    fun copy(): ChangeHistory {
        val parcel = Parcel.obtain()
        writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return ChangeHistory(parcel).also {
            parcel.recycle()
        }
    }

    private fun notifyChange(change: HistoryChange) {
        listeners.forEach {
            it.onChanged(change)
        }
    }

    interface ChangeListener {
        fun onChanged(change: HistoryChange)
        fun onItemAdded(item: ImageObject)
        fun onItemRemoved(item: ImageObject)
    }

    class HistoryChange(
            val obj: ImageObject,
            val property: Int,
            val oldValue: Any?,
            val newValue: Any?
    ) : EditHistory.Entry {

        override fun toString() =
            "Change(obj=$obj, property=$property, old=$oldValue, new=$newValue)"

        /**
         * Combines the same four fields that equals compares, so equal changes get equal hashes.
         */
        override fun hashCode(): Int {
            var result = obj.hashCode()
            result = 31 * result + property
            result = 31 * result + (oldValue?.hashCode() ?: 0)
            result = 31 * result + (newValue?.hashCode() ?: 0)
            return result
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(obj, flags)
            parcel.writeInt(property)
            parcel.writeValue(oldValue)
            parcel.writeValue(newValue)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HistoryChange) return false

            if (obj != other.obj) return false
            if (property != other.property) return false
            if (oldValue != other.oldValue) return false
            if (newValue != other.newValue) return false

            return true
        }

        /**
         * Swaps the old and new values: a change of a property from 1 to 5 yields one from 5 to 1.
         */
        override val oppositeChange
            get() = HistoryChange(obj, property, newValue, oldValue)

        companion object CREATOR : Parcelable.Creator<HistoryChange> {

            // Reads the fields in the order writeToParcel wrote them; a missing object throws
            // instead of producing a change without one.
            override fun createFromParcel(parcel: Parcel) =
                HistoryChange(
                    parcel.readParcelableCompat(
                        HistoryChange::class.java.classLoader,
                        ImageObject::class.java
                    )!!,
                    parcel.readInt(),
                    parcel.readValue(HistoryChange::class.java.classLoader),
                    parcel.readValue(HistoryChange::class.java.classLoader)
                )

            override fun newArray(size: Int) = arrayOfNulls<HistoryChange>(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChangeHistory> {
        /**
         * Falls back to Uri.EMPTY when the parcel holds no Uri.
         */
        private fun parcelUri(parcel: Parcel): Uri =
            parcel.readParcelableCompat(ChangeHistory::class.java.classLoader, Uri::class.java) ?: Uri.EMPTY

        /**
         * An absent size becomes a PointF at 0,0.
         */
        private fun parcelSize(parcel: Parcel): PointF =
            parcel.readParcelableCompat(ChangeHistory::class.java.classLoader, PointF::class.java) ?: PointF()

        override fun createFromParcel(parcel: Parcel) = ChangeHistory(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ChangeHistory>(size)
    }
}
