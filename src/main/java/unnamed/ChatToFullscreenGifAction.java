/*
 * Describes a navigation action from the chat screen to a full-screen GIF. It carries one GIF id,
 * exposes it as a navigation argument bundle, and compares and hashes by that id alone.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.opera.app.sports.R;

import org.jetbrains.annotations.NotNull;

public final class ChatToFullscreenGifAction implements NavDirections {
    public final long tenorGifId;

    public ChatToFullscreenGifAction(long tenorGifId) {
        this.tenorGifId = tenorGifId;
    }

    @Override
    public final int getActionId() {
        return R.id.hypeAction_chat_to_fullscreen_gif;
    }

    @Override
    @NotNull
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        // The key "tenorGifId" is the name the destination must read the long under; renaming it
        // on one side only would make the destination miss the value.
        result.putLong("tenorGifId", this.tenorGifId);
        return result;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatToFullscreenGifAction)) {
            return false;
        }
        ChatToFullscreenGifAction other = (ChatToFullscreenGifAction) obj;
        return this.tenorGifId == other.tenorGifId;
    }

    public final int hashCode() {
        long tenorGifId = this.tenorGifId;
        // Folds the high 32 bits into the low 32 bits before narrowing, so ids that differ only
        // above bit 31 still hash apart; for example 2^32 + 5 gives (2^32 + 5) ^ 1 = 2^32 + 4,
        // which narrows to 4.
        return (int) (tenorGifId ^ tenorGifId >>> 32);
    }

    @NotNull
    public final String toString() {
        return "HypeActionChatToFullscreenGif(tenorGifId=" + this.tenorGifId + ')';
    }
}
