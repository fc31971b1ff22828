/*
 * Holds one football tournament's details, passes it between Android components as a Parcelable,
 * and is read from JSON by a generated Moshi adapter. The class defines the data-class members
 * itself (componentN, copy, equals, hashCode and toString), all over the nine constructor values
 * in constructor order. writeToParcel and Creator.createFromParcel must agree on field order and
 * encoding, so adding a field means updating both, plus equals, hashCode, copy and toString.
 */
package com.opera.android.apexfootball.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Equality, hashing, copy, destructuring and parcelling all read the subscriptionAvailable
 * getter, which returns the value the instance was built with.
 */
@Keep
@JsonClass(generateAdapter = true)
class Tournament(
    val id: Long,
    val name: String,
    val season: String? = null,
    val flagUrl: String? = null,
    val logoUrl: String? = null,
    val gender: String? = null,
    val country: String? = null,
    subscriptionAvailable: Boolean,
    val tabs: List<DetailTab>? = null,
) : Parcelable {

    // The passed-in value backs the subscriptionAvailable getter.
    private val subscriptionAvailableValue: Boolean = subscriptionAvailable

    // Reported as the value the instance was built with.
    val subscriptionAvailable: Boolean
        get() = subscriptionAvailableValue

    /**
     * The componentN functions follow constructor order, so val (id, name) = tournament yields id
     * then name.
     */
    operator fun component1(): Long = id

    operator fun component2(): String = name

    operator fun component3(): String? = season

    operator fun component4(): String? = flagUrl

    operator fun component5(): String? = logoUrl

    operator fun component6(): String? = gender

    operator fun component7(): String? = country

    /**
     * This matches the getter, so destructuring yields the constructor argument.
     */
    operator fun component8(): Boolean = subscriptionAvailable

    operator fun component9(): List<DetailTab>? = tabs

    /**
     * Each argument defaults to the current value, so copy(name = "X") changes only the name; tabs
     * is passed by reference, so the copy shares the same list.
     */
    fun copy(
        id: Long = this.id,
        name: String = this.name,
        season: String? = this.season,
        flagUrl: String? = this.flagUrl,
        logoUrl: String? = this.logoUrl,
        gender: String? = this.gender,
        country: String? = this.country,
        subscriptionAvailable: Boolean = this.subscriptionAvailable,
        tabs: List<DetailTab>? = this.tabs,
    ): Tournament = Tournament(id, name, season, flagUrl, logoUrl, gender, country, subscriptionAvailable, tabs)

    override fun describeContents(): Int = 0

    /**
     * Compares all nine values in turn; tabs uses List equality, which compares elements in order
     * through DetailTab's equals, and null equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tournament) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (season != other.season) return false
        if (flagUrl != other.flagUrl) return false
        if (logoUrl != other.logoUrl) return false
        if (gender != other.gender) return false
        if (country != other.country) return false
        // Compares the values each instance was built with.
        if (subscriptionAvailable != other.subscriptionAvailable) return false
        if (tabs != other.tabs) return false
        return true
    }

    /**
     * Uses the same nine values equals compares, so equal instances hash alike; each step
     * multiplies by 31 and adds the next hash, a null adds 0, and Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + (season?.hashCode() ?: 0)
        result = result * 31 + (flagUrl?.hashCode() ?: 0)
        result = result * 31 + (logoUrl?.hashCode() ?: 0)
        result = result * 31 + (gender?.hashCode() ?: 0)
        result = result * 31 + (country?.hashCode() ?: 0)
        result = result * 31 + subscriptionAvailable.hashCode()
        result = result * 31 + (tabs?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Tournament(id=$id, name=$name, season=$season, flagUrl=$flagUrl, logoUrl=$logoUrl, " +
            "gender=$gender, country=$country, subscriptionAvailable=$subscriptionAvailable, tabs=$tabs)"

    /**
     * Creator.createFromParcel reads these back one for one, so any change to order or encoding
     * here must be mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(season)
        parcel.writeString(flagUrl)
        parcel.writeString(logoUrl)
        parcel.writeString(gender)
        parcel.writeString(country)
        // This writes the getter's value as 1 or 0, so a round-trip yields the value the instance
        // was built with.
        parcel.writeInt(if (subscriptionAvailable) 1 else 0)
        // The local copy lets tabs smart-cast to non-null; a leading 0 marks a null list, while 1
        // is followed by the size and each tab, so an empty list writes 1 then 0 and stays
        // distinct from null.
        val tabs = this.tabs
        if (tabs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tabs.size)
            for (tab in tabs) {
                tab.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<Tournament> {
        override fun createFromParcel(parcel: Parcel): Tournament {
            val id = parcel.readLong()
            // writeToParcel always writes a non-null name, so this read is non-null unless the
            // data is out of step with that order, in which case !! throws.
            val name = parcel.readString()!!
            val season = parcel.readString()
            val flagUrl = parcel.readString()
            val logoUrl = parcel.readString()
            val gender = parcel.readString()
            val country = parcel.readString()
            val subscriptionAvailable = parcel.readInt() != 0
            val tabs: ArrayList<DetailTab>?
            if (parcel.readInt() == 0) {
                tabs = null
            } else {
                val size = parcel.readInt()
                tabs = ArrayList(size)
                repeat(size) {
                    tabs.add(DetailTab.CREATOR.createFromParcel(parcel))
                }
            }
            return Tournament(id, name, season, flagUrl, logoUrl, gender, country, subscriptionAvailable, tabs)
        }

        override fun newArray(size: Int): Array<Tournament?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tournament> = Creator()
    }
}
