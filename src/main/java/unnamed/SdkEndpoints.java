package unnamed;

import android.net.Uri;

/**
 * The ad page the video ad SDK loads, in its release and debug builds; the query names the SDK
 * version, language and app.
 */
public final class SdkEndpoints {
    private SdkEndpoints() {
    }

    public static final Uri RELEASE = new Uri.Builder().path("native_sdk/sdkloader/native_sdk_v3.html").build();
    public static final Uri DEBUG = new Uri.Builder().path("native_sdk/sdkloader/native_sdk_v3_debug.html").build();
}
