/*
 * Contract for an ad source: return an item at once with loadAd, deliver one through an AdCallback
 * with bindAd, report readiness, and preload.
 */
package com.opera.app.sports.ads;

import androidx.annotation.NonNull;

import unnamed.AdLoadOptions;

public interface AdProvider {
    interface AdPolicy extends PositionProvider {
        long getTimeout();

        boolean canShow(@NonNull AdItem adItem);

        void onShown(@NonNull AdItem adItem);
    }

    interface PositionProvider {
        /**
         * AdSequencer treats a negative priority as a refusal and compares others with the shown
         * item's sortOrder.
         */
        int getPriority(@NonNull AdItem adItem);
    }

    interface AdCallback {
        boolean accepts(@NonNull AdItem adItem);

        void onError(String str);
    }

    AdItem loadAd(AdPolicy policy);

    void bindAd(@NonNull AdCallback adCallback, AdPolicy policy, @NonNull AdLoadOptions options);

    boolean isReady();

    /** Starts loading an ad for the options' placement, to have one ready later. */
    void load(@NonNull AdLoadOptions options);
}
