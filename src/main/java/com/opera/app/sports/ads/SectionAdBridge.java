/*
 * Holds one PendingAd slot, fixed when the bridge is created.
 */
package com.opera.app.sports.ads;

public final class SectionAdBridge {

    public final PendingAd sectionItem;

    public SectionAdBridge(PendingAd sectionItem) {
        this.sectionItem = sectionItem;
    }
}
