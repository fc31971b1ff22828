/*
 * Holds a server error with a status code, a reason and optional fields, can be passed through an
 * Android Parcel, and turns into user-facing text. writeToParcel and ErrorCreator must keep the
 * same field order and flag layout.
 */
package com.opera.hype.net

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.opera.app.sports.R
import unnamed.Translatable

@Keep
data class Error(
    val statusCode: Int,
    val reason: String,
    val userMessage: String? = null,
    val seqno: Int? = null,
    val transient: Boolean? = null,
    val retryAfter: Int? = null
) : Parcelable, Translatable {

    /**
     * A null transient value counts as false.
     */
    val isTransient: Boolean get() = (transient == true)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Error> = ErrorCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * A null or blank userMessage falls back to the formatted resource string, which gets the
     * status code and the trimmed reason.
     */
    override fun translate(context: Context): String =
        if (userMessage.isNullOrBlank())
            context.getString(R.string.hype_error_message, statusCode, reason.trim())
        else
            userMessage

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(statusCode)
            writeString(reason)
            writeString(userMessage)
            // Each nullable field is written as a presence flag followed by its value only when
            // present: seqno=null writes just 0, while seqno=7 writes 1 and then 7.
            seqno?.let { seqno ->
                writeInt(1)
                writeInt(seqno)
            } ?: writeInt(0)
            transient?.let { transient ->
                writeInt(1)
                writeInt(if (transient) 1 else 0)
            } ?: writeInt(0)
            retryAfter?.let { retryAfter ->
                writeInt(1)
                writeInt(retryAfter)
            } ?: writeInt(0)
        }
    }

    class ErrorCreator : Parcelable.Creator<Error> {
        override fun createFromParcel(parcel: Parcel): Error {
            with(parcel) {
                // Fields are read back in write order, with the flag read before each optional
                // value; a null reason string would throw here.
                return Error(
                    statusCode = readInt(),
                    reason = readString()!!,
                    userMessage = readString(),
                    seqno = if (readInt() == 0) null else readInt(),
                    transient = if (readInt() == 0) null else (readInt() != 0),
                    retryAfter = if (readInt() == 0) null else readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
    }
}
