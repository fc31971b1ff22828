/*
 * Binds a ViewBoundAd to its card's visibility and lifecycle. Visibility changes, resume and pause
 * all feed applyVisibility(), which sets the owner's deferred flag when nothing is visible and
 * clears it when any part is, calling checkAttached() only on each change. viewType() chooses
 * between two layout ids drawn from AdCard.nextViewType() when the class loads.
 */
package com.opera.app.sports.ads;

import androidx.annotation.NonNull;

import unnamed.AbstractAdLoader;
import unnamed.AdConfig;
import unnamed.AdConfigHolder;

public final class AdPauseController extends AbstractAdLoader {

    @NonNull
    public final ViewBoundAd owner;
    public static final int LAYOUT_IDLE  = AdCard.nextViewType();
    public static final int LAYOUT_READY = AdCard.nextViewType();

    public AdPauseController(@NonNull ViewBoundAd owner, @NonNull AdConfig.Placement location,
                             @NonNull AdConfigHolder view,
                             @NonNull AdEventListener.CompositeAdEventListener listener) {
        super(owner, location, view, listener);
        this.owner = owner;
    }

    @Override
    public final int viewType() {
        // An explicitly set viewType wins; otherwise the ad type picks the ready or the idle
        // layout.
        return viewType != 0 ? viewType : owner.adType.usesAlternateLayout() ? LAYOUT_READY : LAYOUT_IDLE;
    }

    @Override
    public final void onVisibilityChanged(int visible, int previous) {
        super.onVisibilityChanged(visible, previous);
        applyVisibility(visible);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On resume, the last known visible percentage is applied again.
        applyVisibility(visiblePercent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing counts as fully hidden.
        applyVisibility(0);
    }

    /**
     * Pauses the ad while none of it is visible and resumes it once it is.
     */
    public final void applyVisibility(int step) {
        if (owner.finished) return;
        if (step > 0) {
            if (owner.deferred) {
                owner.deferred = false;
                owner.checkAttached();
            }
        } else if (!owner.deferred) {
            owner.deferred = true;
            owner.checkAttached();
        }
    }
}
