package com.opera.app.sports.ads;

import unnamed.SectionCallback;

/**
 * Section callback that holds only the entry it was created for.
 */
public final class SectionAdBridge extends SectionCallback {

    public final PageAdSection.Entry sectionItem;

    public SectionAdBridge(PageAdSection.Entry sectionItem) {
        this.sectionItem = sectionItem;
    }
}
