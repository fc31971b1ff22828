/*
 * Navigation directions to the chat screen that carry a chat id and an optional share item, with
 * value equality over both fields.
 */
package unnamed

import android.os.Bundle
import android.os.Parcelable
import com.opera.app.sports.R
import com.opera.hype.share.ShareItem
import java.io.Serializable
import androidx.navigation.NavDirections

public class UsersToChatAction(
    public val chatId: String,
    public val shareItem: ShareItem?
) : NavDirections {
    override val actionId: Int get() = R.id.hypeAction_users_to_chat

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("chatId", this.chatId)
        // The share item is stored as Parcelable or Serializable depending on what ShareItem
        // implements, and if it is neither the key is left out. A null item is still stored under
        // the key.
        if (Parcelable::class.java.isAssignableFrom(ShareItem::class.java)) {
            result.putParcelable("shareItem", this.shareItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ShareItem::class.java)) {
            result.putSerializable("shareItem", this.shareItem as Serializable?)
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        val otherArgs = other as UsersToChatAction?
        if (this.chatId != otherArgs!!.chatId) return false
        if (this.shareItem != otherArgs.shareItem) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, a chatId hashing to 2 with no share item gives 62.
        var result = chatId.hashCode() * 31
        result = result + (shareItem?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
        "HypeActionUsersToChat(chatId=$chatId, shareItem=$shareItem)"
}
