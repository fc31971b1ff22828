/*
 * Pairs a page section with one of its pending slots as settings attached to an ad card.
 */
package com.opera.app.sports.ads;

public final class PageAdLoadRequest implements AdCard.Settings {

    public final PageAdSection section;
    public final PendingAd     pendingAd;

    public PageAdLoadRequest(PageAdSection section, PendingAd pendingAd) {
        this.section = section;
        this.pendingAd = pendingAd;
    }
}
