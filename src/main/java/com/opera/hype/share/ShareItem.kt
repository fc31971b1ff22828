/*
 * Holds content to share (text, image URIs and an optional chat message ID) and moves it through
 * Parcels and Intents. fromIntent turns a system send intent into an item, accepting only listed
 * MIME types and the two send actions. writeToParcel writes the fields in one order, and
 * ShareItemCreator reads them back in that same order.
 */
package com.opera.hype.share

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.opera.hype.message.ChatMessage
import java.util.Locale
import androidx.core.content.IntentCompat

@Keep
data class ShareItem(
    val text: String = "",
    val imageUris: List<Uri> = emptyList(),
    val messageId: ChatMessage.MessageId? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareItem> = ShareItemCreator()

        @JvmStatic
        fun fromIntent(intent: Intent?): ShareItem? = intent?.run {
            // Drops parameters, so a type like text/plain; charset=utf-8 is compared as
            // text/plain, lowercased.
            val type = type?.substringBefore(';') ?: return null
            ShareMimeType.values().find {
                it.mimeType == type.lowercase(Locale.ENGLISH)
            } ?: return null

            // Any action other than ACTION_SEND or ACTION_SEND_MULTIPLE, or no action at all,
            // yields null.
            val action = action?.let {
                if (it != Intent.ACTION_SEND && it != Intent.ACTION_SEND_MULTIPLE)
                    return null
                it
            } ?: return null

            val text = getStringExtra(Intent.EXTRA_TEXT) ?: ""
            val isMultiple = action == Intent.ACTION_SEND_MULTIPLE
            // Multiple sends read EXTRA_STREAM as a list and single sends as one Uri; a missing
            // extra gives an empty list.
            val uris: List<Uri?> = if (isMultiple) {
                (if (Build.VERSION.SDK_INT >= 33) getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
                else getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)) ?: emptyList()
            } else {
                IntentCompat.getParcelableExtra(this, Intent.EXTRA_STREAM, Uri::class.java)
                    ?.let { listOf(it) } ?: emptyList()
            }

            // Null and Uri.EMPTY entries are dropped, and messageId stays null.
            ShareItem(
                text, uris.filterNotNull().filter { it != Uri.EMPTY }
            )
        }
    }

    override fun describeContents(): Int = 0

    /**
     * ShareActivity treats an empty item as nothing to share.
     */
    val isEmpty: Boolean
        get() = text.isEmpty() && imageUris.isEmpty() && messageId == null

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(text)
        // The size comes before the URIs so that createFromParcel knows how many to read.
        writeInt(imageUris.size)
        imageUris.forEach { writeParcelable(it, flags) }
        writeString(messageId?.value)
    }

    class ShareItemCreator : Parcelable.Creator<ShareItem> {
        override fun createFromParcel(parcel: Parcel): ShareItem = with(parcel) {
            ShareItem(
                readString().orEmpty(),
                MutableList(readInt()) {
                    // The !! throws if a stored entry reads back as null.
                    readParcelable<Uri>(ShareItem::class.java.classLoader)!!
                },
                readString()?.let { ChatMessage.MessageId(it) },
            )
        }

        override fun newArray(size: Int): Array<ShareItem?> = arrayOfNulls(size)
    }
}
