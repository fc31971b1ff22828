package com.opera.app.sports.ads;

import androidx.annotation.Nullable;

/** Events about ads posted on the EventBus. */
public final class AdEvents {

    private AdEvents() {
    }

    /** Names the ad an event is about (none when the slot had no ad). */
    public static final class AdRef {
        @Nullable public final AdItem item;

        public AdRef(@Nullable AdItem item) {
            this.item = item;
        }
    }
}
