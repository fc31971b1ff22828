// Stand-in for a type of the Interactive Media Ads (IMA) SDK API; the SDK is not available.
package unnamed;

import android.view.ViewGroup;

/** A place for a companion ad: its container and size in dp. */
public interface CompanionSlot {
    ViewGroup getView();

    int getWidth();

    int getHeight();
}
