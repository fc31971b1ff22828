/*
 * Listens to the ad cards of one page section. A card's first impression posts a task to the main
 * thread. An expired or closed card, in fill-and-replace mode only, is released and its slot's
 * timeoutTask is posted.
 */
package com.opera.app.sports.ads;

import androidx.annotation.NonNull;

import java.util.Set;

import unnamed.MainThread;
import java.util.HashSet;
import unnamed.TaskRunnable;

public final class SectionAdListener extends AdEventListener.NoOpAdEventListener {

    public final PageAdSection section;

    @NonNull public final Set<AdCard> shownSet;

    public SectionAdListener(PageAdSection section) {
        this.section = section;
        Set<AdCard> adCardSet = new HashSet<>();
        this.shownSet = adCardSet;
    }

    /**
     * Track impressions on the managed page.
     */
    @Override
    public final void onAdImpression(@NonNull AdCard ad) {
        // Repeat impressions of a card already in the set post nothing.
        if (shownSet.add(ad)) {
            MainThread.post(new TaskRunnable(18, this, ad));
        }
    }

    @Override
    public final void onAdExpired(@NonNull AdCard ad) {
        dispatchAdRemoval(ad);
    }

    @Override
    public final void onAdClosed(@NonNull AdCard ad) {
        dispatchAdRemoval(ad);
    }

    public final void dispatchAdRemoval(@NonNull AdCard ad) {
        PageAdSection section = this.section;
        section.getClass();
        // In other fill modes, expired and closed cards are neither released nor replaced here.
        if (section.fillMode != PageAdSection.FillMode.FILL_AND_REPLACE) return;

        ad.release();

        Iterable<PendingAd> pending = section.slots;
        PendingAd match = null;
        if (pending != null) {
            for (PendingAd p : pending) {
                // Slots are matched by reference to the card; with no match, nothing is posted.
                if (p.pendingAd == ad) {
                    match = p;
                    break;
                }
            }
        }

        PendingAd target = match;
        if (target != null) {
            MainThread.post(target.timeoutTask);
        }
    }
}
