// Stand-in for a type of the Interactive Media Ads (IMA) SDK API; the SDK is not available.
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The view ads are displayed over, and the slots of their companion ads. */
public abstract class BaseAdHolder {
    public final ViewGroup container;
    public final List<Object> companionSlots = new ArrayList<>();

    public BaseAdHolder(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setCompanionSlots(Collection<?> slots) {
        companionSlots.clear();
        companionSlots.addAll(slots);
    }
}
