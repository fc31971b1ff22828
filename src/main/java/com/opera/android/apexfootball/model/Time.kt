package com.opera.android.apexfootball.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * The match clock in seconds: the length of each played phase, its stoppage ("Extended") and the
 * current time. Any value may be absent.
 */
@JsonClass(generateAdapter = true)
data class Time(
    val start: Long? = null,
    val firstHalf: Long? = null,
    val firstHalfExtended: Long? = null,
    val secondHalf: Long? = null,
    val secondHalfExtended: Long? = null,
    val firstHalfExtra: Long? = null,
    val firstHalfExtraExtended: Long? = null,
    val secondHalfExtra: Long? = null,
    val secondHalfExtraExtended: Long? = null,
    val current: Long? = null,
) : Parcelable {

    private fun values() = listOf(start, firstHalf, firstHalfExtended, secondHalf, secondHalfExtended,
        firstHalfExtra, firstHalfExtraExtended, secondHalfExtra, secondHalfExtraExtended, current)

    override fun describeContents(): Int = 0

    /**
     * Each value is written as a 0/1 flag followed by the Long, in declaration order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        for (value in values()) {
            if (value == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(value)
            }
        }
    }

    class TimeCreator : Parcelable.Creator<Time> {
        override fun createFromParcel(parcel: Parcel): Time {
            val v = List(10) { if (parcel.readInt() == 0) null else parcel.readLong() }
            return Time(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9])
        }

        override fun newArray(size: Int): Array<Time?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Time> = TimeCreator()
    }
}
