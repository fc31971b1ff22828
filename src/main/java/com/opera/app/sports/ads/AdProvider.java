package com.opera.app.sports.ads;

import androidx.annotation.NonNull;

import unnamed.AdLoadOptions;

public interface AdProvider {
    /**
     * A negative priority blocks replacement in AdSequencer; a priority above the current
     * sortOrder forces it.
     */
    interface AdPolicy extends PositionProvider {
        long getTimeout();

        boolean canShow(@NonNull AdItem adItem);

        void onShown(@NonNull AdItem adItem);
    }

    interface PositionProvider {
        int getPriority(@NonNull AdItem adItem);
    }

    interface AdCallback {
        boolean accepts(@NonNull AdItem adItem);

        void onError(String str);
    }

    AdItem loadAd(AdCard card);

    void bindAd(@NonNull AdCallback adCallback, AdCard adCard, @NonNull AdLoadOptions options);

    boolean isReady();

    void release(@NonNull AdLoadOptions options);
}
