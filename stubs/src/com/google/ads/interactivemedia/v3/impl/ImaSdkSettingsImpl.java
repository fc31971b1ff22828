// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.impl;

import com.google.ads.interactivemedia.v3.impl.data.TestingConfiguration;

import java.util.Locale;

public class ImaSdkSettingsImpl {
    private boolean autoPlayAdBreaks = true;
    private int maxRedirects = 4;
    private boolean debugMode;
    private String language = Locale.getDefault().getLanguage();
    private TestingConfiguration testingConfig;

    public void setAutoPlayAdBreaks(boolean autoPlayAdBreaks) {
        this.autoPlayAdBreaks = autoPlayAdBreaks;
    }

    public boolean getAutoPlayAdBreaks() {
        return autoPlayAdBreaks;
    }

    public void setMaxRedirects(int maxRedirects) {
        this.maxRedirects = maxRedirects;
    }

    public int getMaxRedirects() {
        return maxRedirects;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getLanguage() {
        return language;
    }

    public TestingConfiguration getTestingConfig() {
        return testingConfig;
    }
}
