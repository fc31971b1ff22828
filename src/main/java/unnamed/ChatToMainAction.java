/*
 * Navigation directions for the chat-to-main action, carrying a selected tab index and an optional
 * one-shot action. The navigation component reads getActionId for where to go and getArguments for
 * the destination's arguments. Instances compare and hash by those two values, so two directions
 * built with the same values are interchangeable.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import com.opera.app.sports.R;
import com.opera.hype.MainFragment;

import java.io.Serializable;

import androidx.navigation.NavDirections;

import org.jetbrains.annotations.NotNull;

public final class ChatToMainAction implements NavDirections {
    public final int selectedTab;
    public final MainFragment.OneShotAction oneShotAction;
    public final int actionId;

    public ChatToMainAction() {
        // The no-argument form selects tab 0 and carries no one-shot action.
        this(0, (MainFragment.OneShotAction) null);
    }

    public ChatToMainAction(int selectedTab, MainFragment.OneShotAction oneShotAction) {
        this.selectedTab = selectedTab;
        this.oneShotAction = oneShotAction;
        // The action id is the same for every instance; only the arguments differ.
        this.actionId = R.id.hypeAction_chat_to_main;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    @NotNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("selected_tab", this.selectedTab);
        // The one-shot action is stored under whichever of Parcelable or Serializable its type
        // implements, with Parcelable checked first; if it is neither, the bundle holds only
        // selected_tab.
        if (Parcelable.class.isAssignableFrom(MainFragment.OneShotAction.class)) {
            bundle.putParcelable("oneShotAction", (Parcelable) this.oneShotAction);
        } else if (Serializable.class.isAssignableFrom(MainFragment.OneShotAction.class)) {
            bundle.putSerializable("oneShotAction", (Serializable) this.oneShotAction);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatToMainAction)) {
            return false;
        }
        ChatToMainAction that = (ChatToMainAction) obj;
        if (this.selectedTab != that.selectedTab) {
            return false;
        }
        // Actions compare by value, consistent with hashCode.
        return this.oneShotAction == null
                ? that.oneShotAction == null
                : this.oneShotAction.equals(that.oneShotAction);
    }

    @Override
    public final int hashCode() {
        // Example: tab 2 with no action hashes to 2 * 31 + 0 = 62. Equal instances get equal
        // hashes because both methods use the same two fields.
        int result = this.selectedTab * 31;
        MainFragment.OneShotAction action = this.oneShotAction;
        return result + (action == null ? 0 : action.hashCode());
    }

    @Override
    @NotNull
    public final String toString() {
        return "HypeActionChatToMain(selectedTab=" + this.selectedTab + ", oneShotAction=" + this.oneShotAction + ")";
    }
}
