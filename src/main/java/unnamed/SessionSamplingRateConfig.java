/*
 * Gives the device cache key and remote config key for the session sampling percentage, and builds
 * BaseConfig with 0.
 */
package unnamed;

public final class SessionSamplingRateConfig extends BaseConfig {
    public static SessionSamplingRateConfig INSTANCE;

    @Override
    public final String getDeviceCacheFlag() {
        return "com.google.firebase.perf.SessionSamplingRate";
    }

    @Override
    public final String getRemoteConfigFlag() {
        return "sessions_sampling_percentage";
    }

    public SessionSamplingRateConfig() {
        super(0);
    }
}
