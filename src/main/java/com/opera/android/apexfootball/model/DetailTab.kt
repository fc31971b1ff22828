package com.opera.android.apexfootball.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import unnamed.DetailTabType

/**
 * Serialized both to JSON and to a Parcel; all three fields are required in each.
 */
@JsonClass(generateAdapter = true)
data class DetailTab(
    val title: String,
    val category: String,
    val type: DetailTabType,
) : Parcelable {

    /**
     * Fields are read in the order writeToParcel writes them. A null string fails on !!, and a
     * name matching no DetailTabType constant makes valueOf throw.
     */
    class ParcelCreator : Parcelable.Creator<DetailTab> {
        override fun createFromParcel(source: Parcel) = DetailTab(
                source.readString()!!,
                source.readString()!!,
                DetailTabType.valueOf(source.readString()!!)
        )
        override fun newArray(size: Int) = arrayOfNulls<DetailTab?>(size)
    }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(category)
        // The constant's name is stored, so renaming a DetailTabType constant breaks reading older
        // parcels.
        out.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailTab> = ParcelCreator()
    }
}
