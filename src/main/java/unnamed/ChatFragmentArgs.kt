/*
 * Carries a chat screen's navigation arguments, a required chat id and an optional share item, to
 * and from an Android Bundle under the keys "chatId" and "shareItem". toBundle writes both,
 * choosing the Parcelable or Serializable put by checking ShareItem's class. fromBundle reads them
 * back; it rejects a missing or null chatId and treats an absent shareItem key as null, so the two
 * methods round-trip.
 */
package unnamed

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.opera.hype.share.ShareItem
import java.io.Serializable

data class ChatFragmentArgs(
    val chatId: String,
    val shareItem: ShareItem?,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("chatId", chatId)
        // The check is on the ShareItem class, not on the value, so every call takes the same
        // branch; if neither matched, no "shareItem" key would be written and fromBundle would
        // then give null.
        if (Parcelable::class.java.isAssignableFrom(ShareItem::class.java)) {
            result.putParcelable("shareItem", shareItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ShareItem::class.java)) {
            result.putSerializable("shareItem", shareItem as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatFragmentArgs {
            // Bundle needs this class loader to unmarshal app-defined Parcelable or Serializable
            // values such as ShareItem when they are read.
            bundle.setClassLoader(ChatFragmentArgs::class.java.classLoader)
            val chatId: String
            if (bundle.containsKey("chatId")) {
                chatId = bundle.getString("chatId")
                    ?: throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"chatId\" is missing and does not have an android:defaultValue")
            }
            val shareItem: ShareItem?
            if (bundle.containsKey("shareItem")) {
                if (Parcelable::class.java.isAssignableFrom(ShareItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(ShareItem::class.java)
                ) {
                    // A stored null passes the cast and yields a null shareItem.
                    shareItem = bundle.get("shareItem") as ShareItem?
                } else {
                    throw UnsupportedOperationException("${ShareItem::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                shareItem = null
            }
            return ChatFragmentArgs(
                chatId = chatId,
                shareItem = shareItem,
            )
        }
    }
}
