package unnamed;

import android.content.pm.ServiceInfo;

/** The foreground service type NewsBarService runs under (the manifest declares the same). */
public final class ForegroundType {
    public static final int serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE;

    private ForegroundType() {
    }
}
