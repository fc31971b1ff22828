// Stand-in for an internal class of the Interactive Media Ads (IMA) SDK; the SDK is not available, so no ad is ever loaded.
package com.google.ads.interactivemedia.v3.impl.data;

import java.util.List;

/** The SDK's core config, as the ad page sends it. */
public class zzbu {
    public boolean enableInstrumentation;
    public Integer espAdapterTimeoutMs;
    public List<String> espAdapters;
    public Integer platformSignalCollectorTimeoutMs;
    public zzbs consentSettingsConfig;
    public boolean disableJsIdLessEvaluation;
    public boolean enableOmidJsManagedSessions;
}
