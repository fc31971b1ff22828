/*
 * Holds per-match details that can be parsed from JSON and passed between Android components in a
 * Parcel. writeToParcel and MatchSpecificInfoCreator must agree field by field: each nullable
 * field except finishType is preceded by an int flag (0 absent, 1 present), and nested Time and
 * Score write and read their own content. Constructing an instance runs the init block, which
 * feeds time to splitCurrentTime to derive regularMinutes and extraMinutes. An inconsistent time
 * therefore makes construction, including JSON parsing and unparcelling, throw
 * InvalidTimeException.
 */
package com.opera.android.apexfootball.model

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.TimeUnit
import unnamed.InvalidTimeException
import unnamed.SpecificInfoStatus
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MatchSpecificInfo(
    val subscriptionAvailable: Boolean = false,
    val time: Time? = null,
    val score: Score? = null,
    val statusDescription: SpecificInfoStatus? = null,
    val finishType: String? = null,
    val winnerId: Long? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The boolean is stored as an int, and the creator reads any nonzero value as true.
        out.writeInt(if (subscriptionAvailable) 1 else 0)
        time.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        score.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        statusDescription.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // The enum is stored by name and restored with valueOf, so a name with no matching
                // constant makes unparcelling throw.
                out.writeString(it.name)
            }
        }
        // No presence flag is written here because Parcel.writeString carries null itself, and
        // readString returns it.
        out.writeString(finishType)
        winnerId.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
    }

    class MatchSpecificInfoCreator : Parcelable.Creator<MatchSpecificInfo> {
        /**
         * Kotlin evaluates these named arguments in the order written, so they must stay in
         * writeToParcel's order. Each !! or nested read runs only after a flag of 1.
         */
        override fun createFromParcel(parcel: Parcel) = MatchSpecificInfo(
            subscriptionAvailable = parcel.readInt() != 0,
            time = if (parcel.readInt() == 0) null else Time.CREATOR.createFromParcel(parcel),
            score = if (parcel.readInt() == 0) null else Score.CREATOR.createFromParcel(parcel),
            statusDescription = if (
                parcel.readInt() == 0
            ) null else SpecificInfoStatus.valueOf(parcel.readString()!!),
            finishType = parcel.readString(),
            winnerId =if (parcel.readInt() == 0) null else parcel.readLong(),
        )

        override fun newArray(size: Int): Array<MatchSpecificInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchSpecificInfo> = MatchSpecificInfoCreator()

        // Splits the current time into the sum of the played periods and the time beyond them.
        @JvmStatic
        @Throws(InvalidTimeException::class)
        fun splitCurrentTime(time: Time): Pair<Long, Long> {
            val current = time.current ?: throw InvalidTimeException("Lacking current value")
            run {
                // All eight halftime fields are checked for negatives, though only the first four
                // are summed below.
                val halftimes = listOf(time.firstHalf, time.secondHalf, time.firstHalfExtra, time.secondHalfExtra,
                    time.firstHalfExtended, time.secondHalfExtended, time.firstHalfExtraExtended, time.secondHalfExtraExtended)
                if (halftimes.any { it != null && it < 0 }) {
                    throw InvalidTimeException("Negative halftime")
                }
            }
            // The non-null values must form an unbroken prefix. For example, firstHalf 2700,
            // secondHalf null and firstHalfExtra 900 gives [2700, 900] against the prefix [2700],
            // which throws.
            val present = listOf(time.firstHalf, time.secondHalf, time.firstHalfExtra, time.secondHalfExtra).filterNotNull()
            if (present != listOf(time.firstHalf, time.secondHalf, time.firstHalfExtra, time.secondHalfExtra)
                    .takeWhile { it != null }) {
                throw InvalidTimeException("Missed halftime value")
            }
            // Example: firstHalf 2700 and secondHalf 2700 with current 5880 give passed 5400, and
            // the result is (5400, 480).
            val passed = present.sum()
            if (current >= passed) {
                // A current of 0 with no halftimes is accepted and returns (0, 0). Any positive
                // current with no halftimes throws.
                if (current > passed && passed == 0L) {
                    throw InvalidTimeException("Current time started, but halftime does not")
                } else {
                    return passed to (current - passed)
                }
            } else {
                throw InvalidTimeException("Halftimes ahead of current time")
            }
        }
    }

    /**
     * These fields are set only in init and are both null when time is null.
     */
    val regularMinutes: Int?
    val extraMinutes: Int?

    init {
        val (regular, extra) = if (time != null) {
            runCatching {
                // getOrThrow rethrows any failure, so runCatching does not hide an invalid time.
                // Example: (5400, 480) seconds becomes 90 and 8 minutes. Beyond time under 60
                // seconds truncates to 0, so extraMinutes becomes null.
                val (passed, beyond) = splitCurrentTime(time!!)
                TimeUnit.SECONDS.toMinutes(passed).toInt() to
                        TimeUnit.SECONDS.toMinutes(beyond).toInt().takeIf { it > 0 }
            }.getOrThrow()
        } else null to null
        regularMinutes = regular
        extraMinutes = extra
    }
}
