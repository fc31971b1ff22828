// Stand-in for Meta's Audience Network SDK (com.facebook.android:audience-network-sdk), which is not served: a plain
// stand-in with no ad network behind it. The NativeAd format.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends BaseAd {
    private String headline;
    private String bodyText;
    private String callToAction;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        load(config.listener);
    }

    /** The creative's texts, as an ad network would fill them (this stand-in has none: a test gives them). */
    public void setCreative(String headline, String bodyText, String callToAction) {
        this.headline = headline;
        this.bodyText = bodyText;
        this.callToAction = callToAction;
    }

    public String getAdHeadline() {
        return headline;
    }

    public String getAdBodyText() {
        return bodyText;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getId() {
        return null;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    /** The kind of creative a native ad carries. */
    public enum AdCreativeType {
        IMAGE,
        VIDEO,
        CAROUSEL,
        UNKNOWN
    }

    public static final class LoadAdConfig {
        final NativeAdListener listener;

        LoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class LoadConfigBuilder {
        private NativeAdListener listener;

        public LoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }
}
