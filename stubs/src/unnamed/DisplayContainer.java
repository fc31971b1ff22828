// Stand-in for a type of the Interactive Media Ads (IMA) SDK; the SDK is not available.
package unnamed;

import android.view.ViewGroup;

/** Where the ads manager shows its ads. */
public interface DisplayContainer {
    ViewGroup getContainer();
}
