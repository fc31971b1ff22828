/*
 * Models text spans as a sealed hierarchy: formatting styles, user mentions and unrecognised JSON
 * spans, each with a TextSpanType and Bounds and each Parcelable. validate lets callers drop spans
 * with unusable bounds, and Style also needs nonzero flags, while Unknown always passes. Parcel
 * layouts are written by hand: Bounds writes start then end, and Style and Mention write their
 * bounds first, so each CREATOR must read fields back in exactly that order. Unknown keeps its raw
 * JSON, so span kinds this code does not model survive a parcel round trip.
 */
package com.opera.hype.message.span

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.opera.hype.message.span.TextSpanType.TextSpanKind
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

/**
 * A class that represents text span
 */
sealed class TextSpan(val type: TextSpanType) : Parcelable {

    /**
     * Get text span bounds in the text
     * @return text bounds
     */
    abstract val bounds: Bounds

    /**
     * Get the text span with validation
     * @return valid text span instance or null in case of invalid instance
     */
    abstract fun validate(): TextSpan?

    @Keep
    data class Bounds(
        val start: Int,
        val end: Int
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Bounds> = object : Parcelable.Creator<Bounds> {
                override fun createFromParcel(parcel: Parcel): Bounds =
                    Bounds(parcel.readInt(), parcel.readInt())

                override fun newArray(size: Int) = arrayOfNulls<Bounds>(size)
            }
        }

        // A valid range has non-negative ends and is nonempty: Bounds(2, 5) passes, but Bounds(3,
        // 3) fails as zero-length.
        fun isValid(): Boolean = start >= 0 && end >= 0 && start < end

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(start)
            parcel.writeInt(end)
        }

        // Shifts both ends by offset and returns the same instance for zero. For example,
        // Bounds(2, 5).offset(3) gives Bounds(5, 8). No range check is made, so a negative offset
        // can produce bounds that isValid rejects.
        fun offset(offset: Int) =
            if (offset == 0) this else copy(start = start + offset, end = end + offset)
    }

    @Keep
    data class Style(override val bounds: Bounds, val flags: Int) :
        TextSpan(TextSpanKind.STYLE.factory.value) {
        companion object {
            /**
             * Flags are bit masks combined with or, so bold plus underline is 0x1 or 0x8 = 0x9.
             */
            const val FLAG_BOLD = 0x1

            const val FLAG_ITALIC = 0x2

            const val FLAG_STRIKETHROUGH = 0x4

            const val FLAG_UNDERLINE = 0x8

            @JvmField
            val CREATOR: Parcelable.Creator<Style> = object : Parcelable.Creator<Style> {
                override fun createFromParcel(parcel: Parcel): Style =
                    Style(Bounds.CREATOR.createFromParcel(parcel), parcel.readInt())

                override fun newArray(size: Int) = arrayOfNulls<Style>(size)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * A style with no flag bits set applies no formatting, so it is rejected just like bad
         * bounds.
         */
        override fun validate(): Style? = if (bounds.isValid() && flags != 0) this else null

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            bounds.writeToParcel(parcel, flags)
            // this.flags is needed because the parcel flags parameter shadows the property.
            parcel.writeInt(this.flags)
        }
    }

    @Keep
    data class Mention(
        override val bounds: Bounds,
        @SerializedName("user_id") val userId: String
    ) : TextSpan(TextSpanKind.MENTION.factory.value) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Mention> = object : Parcelable.Creator<Mention> {
                // The !! throws if the string read is null; writeToParcel always writes the
                // non-null userId at this position.
                override fun createFromParcel(parcel: Parcel): Mention =
                    Mention(Bounds.CREATOR.createFromParcel(parcel), parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Mention>(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun validate(): Mention? = if (bounds.isValid()) this else null

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            bounds.writeToParcel(parcel, flags)
            parcel.writeString(userId)
        }
    }

    @Keep
    class Unknown(val data: JsonElement) : TextSpan(TextSpanType(data.asJsonObject.get(JSON_TYPE).asString)) {
        /**
         * These zero-length bounds would fail isValid, but this class's validate never consults
         * them.
         */
        override val bounds = Bounds(0, 0)

        override fun describeContents(): Int = 0

        override fun validate(): Unknown = this

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Written as its JSON text, so createFromParcel reads it with readString and parses it
            // back.
            parcel.writeString(data.toString())
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Unknown) return false
            // Two Unknown spans are equal when their JSON serializes to identical text.
            if (data.toString() != other.data.toString()) return false
            return true
        }

        override fun hashCode() = data.hashCode()

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Unknown> = object : Parcelable.Creator<Unknown> {
                override fun createFromParcel(parcel: Parcel): Unknown =
                    Unknown(JsonParser.parseString(parcel.readString()))

                override fun newArray(size: Int) = arrayOfNulls<Unknown>(size)
            }
        }
    }

    companion object {
        const val JSON_TYPE = "type"
    }
}
