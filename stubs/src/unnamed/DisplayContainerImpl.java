// Stand-in for a type of the Interactive Media Ads (IMA) SDK; the SDK is not available.
package unnamed;

import android.view.ViewGroup;

import java.util.HashSet;

/** A display container over a view group, with the obstructions registered on it. */
public class DisplayContainerImpl implements DisplayContainer {
    public final ViewGroup container;
    public final HashSet<Obstruction> obstructions = new HashSet<>();

    public DisplayContainerImpl(ViewGroup container) {
        this.container = container;
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }
}
