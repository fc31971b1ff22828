/*
 * Holds six nullable score counts for a match, home and away, in a form that can be parsed from
 * JSON and parcelled. writeToParcel emits, for each field in declaration order, an int presence
 * flag followed by the value when present. ScoreCreator reads back in the same order.
 * MatchSpecificInfo nests a Score in its own parcel through writeToParcel and Score.CREATOR, so
 * both classes depend on this layout. No value is range-checked.
 */
package com.opera.android.apexfootball.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Score(
    val partialHomeTeamScore: Int?,
    val finalHomeTeamScore: Int?,
    val partialAwayTeamScore: Int?,
    val finalAwayTeamScore: Int?,
    val aggregateHomeTeamScore: Int?,
    val aggregateAwayTeamScore: Int?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Example: partialHomeTeamScore 2 with all other fields null writes 1, 2, 0, 0, 0, 0, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        partialHomeTeamScore.let {
            if (null == it) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        finalHomeTeamScore.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        partialAwayTeamScore.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        finalAwayTeamScore.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        aggregateHomeTeamScore.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
        aggregateAwayTeamScore.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it)
            }
        }
    }

    class ScoreCreator : Parcelable.Creator<Score> {
        /**
         * Named arguments are evaluated in the order written, so this order must match
         * writeToParcel. Swapping two lines would misassign every later value.
         */
        override fun createFromParcel(parcel: Parcel) = Score(
            partialHomeTeamScore = if (parcel.readInt() == 0) null else parcel.readInt(),
            finalHomeTeamScore = if (parcel.readInt() == 0) null else parcel.readInt(),
            partialAwayTeamScore = if (parcel.readInt() == 0) null else parcel.readInt(),
            finalAwayTeamScore = if (parcel.readInt() == 0) null else parcel.readInt(),
            aggregateHomeTeamScore = if (parcel.readInt() == 0) null else parcel.readInt(),
            aggregateAwayTeamScore = if (parcel.readInt() == 0) null else parcel.readInt()
        )

        /**
         * newArray returns an array of nulls for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<Score?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android finds Parcelable creators through a static CREATOR field, which JvmField
         * exposes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Score> = ScoreCreator()
    }
}
