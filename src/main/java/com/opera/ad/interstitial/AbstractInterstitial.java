/*
 * Base holder that pairs an interstitial's close configuration with its user-action ad; the
 * dismissed flag is set to false here and, being final, cannot change afterwards.
 */
package com.opera.ad.interstitial;

import unnamed.UserActionHolder;

public abstract class AbstractInterstitial {

    public final InterstitialHolder.InterstitialConfig config;
    public final UserActionHolder                      ad;
    public final boolean                               dismissed;

    public AbstractInterstitial(InterstitialHolder.InterstitialConfig config,
                                UserActionHolder ad) {
        this.config = config;
        this.ad = ad;
        this.dismissed = false;
    }
}
