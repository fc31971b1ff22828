/*
 * Navigation direction from the QR scan screen to the main screen, carrying a selected tab and an
 * optional one-shot action. getArguments packs both into a Bundle under fixed keys. equals,
 * hashCode and toString cover only these two values, and the action id is the same for every
 * instance.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.opera.app.sports.R;
import com.opera.hype.MainFragment;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class HypeActionQrScanToMain implements NavDirections {
    public final int actionId;
    public final MainFragment.OneShotAction oneShotAction;
    public final int selectedTab;

    public HypeActionQrScanToMain() {
        // Defaults to tab 0 with no one-shot action.
        this(0, null);
    }

    public HypeActionQrScanToMain(int selectedTab, MainFragment.OneShotAction oneShotAction) {
        this.selectedTab = selectedTab;
        this.oneShotAction = oneShotAction;
        this.actionId = R.id.hypeAction_qrScan_to_main;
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
        // The action is stored as a Parcelable or a Serializable, depending on which one its class
        // implements. If it implements neither, the key is left out of the bundle.
        if (Parcelable.class.isAssignableFrom(MainFragment.OneShotAction.class)) {
            bundle.putParcelable("oneShotAction", this.oneShotAction);
        } else if (Serializable.class.isAssignableFrom(MainFragment.OneShotAction.class)) {
            bundle.putSerializable("oneShotAction", this.oneShotAction);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HypeActionQrScanToMain)) {
            return false;
        }
        HypeActionQrScanToMain hypeActionQrScanToMain = (HypeActionQrScanToMain) obj;
        // The action is compared with ==. actionId is not compared because every instance has the
        // same one.
        return this.selectedTab == hypeActionQrScanToMain.selectedTab && this.oneShotAction == hypeActionQrScanToMain.oneShotAction;
    }

    @Override
    public final int hashCode() {
        // Example: tab 2 with no action gives 2 * 31 + 0 = 62. A non-null action adds its own
        // hashCode instead of 0.
        return (this.selectedTab * 31) + (this.oneShotAction == null ? 0 : this.oneShotAction.hashCode());
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HypeActionQrScanToMain(selectedTab=");
        sb.append(this.selectedTab);
        sb.append(", oneShotAction=");
        sb.append(this.oneShotAction);
        sb.append(")");
        return sb.toString();
    }
}
