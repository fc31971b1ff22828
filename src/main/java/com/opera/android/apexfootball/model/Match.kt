/*
 * Holds one football match and moves it between Android components as a Parcelable; the Moshi
 * annotation also lets it be read from and written to JSON. writeToParcel flattens the fields in
 * declaration order, handing nested objects to their own writeToParcel, and ParcelCreator rebuilds
 * a Match by reading the same values back in that order through the nested types' CREATORs. Any
 * change to the field order on one side must be mirrored on the other.
 */
package com.opera.android.apexfootball.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.BetMatch
import com.squareup.moshi.JsonClass
import unnamed.ReportTitles

@JsonClass(generateAdapter = true)
@Keep
data class Match(
    val id: Long,
    val status: BetMatch,
    val homeTeam: Team,
    val awayTeam: Team,
    val startTime: Long,
    val specificInfo: MatchSpecificInfo,
    val tournament: Tournament,
    val tabs: List<DetailTab>? = null,
    val canBet: Boolean,
) : Parcelable {
    fun getReportTitle(): String {
        return ReportTitles.format(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // The status is stored by its enum constant name, and reading uses valueOf, which throws
        // IllegalArgumentException if the name matches no constant.
        parcel.writeString(status.name)
        homeTeam.writeToParcel(parcel, flags)
        awayTeam.writeToParcel(parcel, flags)
        parcel.writeLong(startTime)
        specificInfo.writeToParcel(parcel, flags)
        tournament.writeToParcel(parcel, flags)
        // A leading flag keeps null apart from an empty list: null writes just 0, while two tabs
        // write 1, 2, then each tab in turn.
        if (tabs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val list: List<DetailTab> = tabs
            parcel.writeInt(list.size)
            for (detailTab in list) {
                detailTab.writeToParcel(parcel, flags)
            }
        }
        // Parcel has no boolean write here, so canBet is stored as 1 or 0 and read back as "not
        // zero".
        parcel.writeInt(if (canBet) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<Match> {
        override fun createFromParcel(parcel: Parcel): Match {
            // Kotlin evaluates arguments left to right, so each read below takes the next value in
            // the order writeToParcel wrote them.
            return Match(
                parcel.readLong(),
                BetMatch.valueOf(parcel.readString()!!),
                Team.CREATOR.createFromParcel(parcel),
                Team.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                MatchSpecificInfo.CREATOR.createFromParcel(parcel),
                Tournament.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) {
                    val readInt = parcel.readInt()
                    // The list is presized to the count just read, and exactly that many tabs are
                    // consumed from the parcel.
                    ArrayList<DetailTab>(readInt).apply {
                        repeat(readInt) {
                            add(DetailTab.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Match?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Match> = ParcelCreator()
    }
}
