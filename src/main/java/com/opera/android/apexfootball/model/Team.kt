/*
 * Describes a football team that is decoded from JSON by the generated adapter and passed between
 * Android components through a Parcel. writeToParcel and createFromParcel must stay in lockstep:
 * fields go in declaration order, booleans as 1/0 ints, and the nullable tabs list behind a
 * presence flag.
 */
package com.opera.android.apexfootball.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Team(
    val id: Long,
    val name: String,
    val shortName: String?,
    val flag: String?,
    val country: String?,
    val subscriptionAvailable: Boolean,
    val tabs: List<DetailTab>? = null,
    val isNationalTeam: Boolean = false
) : Parcelable {


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(shortName)
        dest.writeString(flag)
        dest.writeString(country)
        // subscriptionAvailable is written as a 1/0 flag
        dest.writeInt(if (subscriptionAvailable) 1 else 0)
        // A null list writes a single 0. A non-null list writes 1, its size, then each DetailTab,
        // so an empty list (1, 0) reads back as empty rather than null.
        tabs?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach {
                it.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        dest.writeInt(if (isNationalTeam) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Team> {
        override fun createFromParcel(parcel: Parcel): Team {
            // readString()!! on name throws if the parcel holds null there, matching the non-null
            // property.
            return Team(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    (0 until size).map {
                        DetailTab.CREATOR.createFromParcel(parcel)
                    }
                } else null,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Team?> {
            return arrayOfNulls(size)
        }
    }
}
