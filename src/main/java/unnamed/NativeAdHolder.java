/*
 * Ad view holder built on a FrameLayout that exposes its AdEventHub through AdEventCallbacks; the
 * hub field stays null until something assigns it.
 */
package unnamed;

import android.widget.FrameLayout;

public final class NativeAdHolder extends BaseAdHolder implements AdEventCallbacks {
    public AdEventHub nativeAd;

    public NativeAdHolder(FrameLayout frameLayout) {
        super(frameLayout);
    }

    @Override
    public final AdEventHub getNativeAd() {
        return this.nativeAd;
    }
}
