package unnamed;

import android.provider.Settings;

/**
 * Ids of this device.
 */
public final class DeviceIds {
    private DeviceIds() {
    }

    /** The Android ID of this device and app signing key, or null. */
    public static final String androidId =
            Settings.Secure.getString(AppServices.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
}
