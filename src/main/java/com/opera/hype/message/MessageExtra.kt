/*
 * Holds the text spans attached to a message and prepares them for storage, transport and display.
 * `validate` filters and orders the spans. `Deserializer` turns JSON into an instance through
 * Gson, logging any failure and returning null. `writeToParcel` and `CREATOR` form a matched pair:
 * the span count is written first and then each span, and they are read back in the same order.
 */
package com.opera.hype.message

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.opera.hype.message.span.TextSpan
import unnamed.Logger
import com.google.gson.Gson
import unnamed.mentionedUsers

@Keep
data class MessageExtra(
    val textSpans: List<TextSpan>
) : Parcelable {

    /**
     * Recomputed from the current spans on every access, so nothing is cached.
     */
    val users: Set<String> get() = mentionedUsers(textSpans)

    /**
     * Keeps only spans whose own validate returns non-null, then sorts by start and then end; for
     * example, valid spans at 5..8 and 1..3 become 1..3, 5..8, which differs from the input and so
     * yields a copy.
     */
    fun validate(): MessageExtra? {
        val validated = textSpans
            .mapNotNull { it.validate() }
            .sortedWith(compareBy<TextSpan>({ it.bounds.start }, { it.bounds.end }))

        // Null means no usable span is left; returning this when the list is unchanged (data class
        // equality) avoids a needless copy.
        return when {
            validated.isEmpty() -> null
            validated == textSpans -> this
            else -> copy(textSpans = validated)
        }
    }

    class Deserializer(val gson: Gson) {

        /**
         * A null input returns null without calling Gson; parse errors from Gson are
         * RuntimeExceptions, so they are logged with the raw input and mapped to null.
         */
        fun deserialize(fromJson: String?): MessageExtra? =
            try {
                fromJson?.let { gson.fromJson(it, MessageExtra::class.java) }
            } catch (ex: RuntimeException) {
                Logger.tag("MessageExtra").error(ex, "Couldn't deserialize: $fromJson")
                null
            }

    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count must come first because createFromParcel reads it to know how many spans
        // follow.
        out.writeInt(textSpans.size)
        for (span in textSpans) {
            out.writeParcelable(span, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageExtra> = object : Parcelable.Creator<MessageExtra> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MessageExtra {
                val spanCount = parcel.readInt()
                val spans = ArrayList<TextSpan?>(spanCount)
                repeat(spanCount) {
                    // Spans are read with this class's loader in the order writeToParcel wrote
                    // them.
                    spans.add(parcel.readParcelable(MessageExtra::class.java.classLoader))
                }
                return MessageExtra(spans as List<TextSpan>)
            }

            override fun newArray(size: Int): Array<MessageExtra?> = arrayOfNulls(size)
        }
    }
}
