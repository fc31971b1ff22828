// Stand-in for Firebase Remote Config's settings (firebase-config, not served): fetch interval and timeout.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;
    private final long fetchTimeoutInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
        this.fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public long getFetchTimeoutInSeconds() {
        return fetchTimeoutInSeconds;
    }

    public static class Builder {
        /** Firebase's defaults: 12 hours between fetches, 60 s timeout. */
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60;
        private long fetchTimeoutInSeconds = 60;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            if (seconds < 0) throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + seconds + " is an invalid argument");
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            if (seconds < 0) throw new IllegalArgumentException("Fetch connection timeout has to be a non-negative number. " + seconds + " is an invalid argument");
            this.fetchTimeoutInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
