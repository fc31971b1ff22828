// Stand-in for Meta's Audience Network SDK entry point (com.facebook.android:audience-network-sdk), which is
// not served: a plain stand-in with no ad network behind it. initialize() completes at once and reports that
// the SDK is not available, so callers take their not-initialised path.
package com.facebook.ads;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AudienceNetworkAds {
    /** Every ad load asked of the SDK (the ad and its listener), oldest first, as a replacement server keeps requests. */
    public static final List<Map.Entry<Ad, AdListener>> loads = Collections.synchronizedList(new ArrayList<>());

    private AudienceNetworkAds() {
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        InitSettingsBuilder() {
        }

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            listener = initListener;
            return this;
        }

        public void initialize() {
            InitListener target = listener;
            if (target != null) {
                target.onInitialized(new InitResult() {
                    @Override
                    public boolean isSuccess() {
                        return false;
                    }

                    @Override
                    public String getMessage() {
                        return "Audience Network is not available in this build";
                    }
                });
            }
        }
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    /** Never true: initialisation never succeeds without the network's SDK. */
    public static boolean isInitialized(Context context) {
        return false;
    }
}
