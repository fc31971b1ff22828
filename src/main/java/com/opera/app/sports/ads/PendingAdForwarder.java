/*
 * Listener added to each card built by PendingAd; on an impression it only dereferences its slot,
 * which throws if that is null.
 */
package com.opera.app.sports.ads;

import androidx.annotation.NonNull;

public final class PendingAdForwarder extends AdEventListener.NoOpAdEventListener {
    public final PendingAd pending;

    public PendingAdForwarder(PendingAd token) {
        this.pending = token;
    }

    @Override
    public final void onAdImpression(@NonNull AdCard ad) {
        pending.getClass();
    }
}
