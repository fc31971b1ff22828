/*
 * Binder proxy that only fixes the interface descriptor to the mobile ads setting manager creator.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.ads.zzaya;

public final class MobileAdsSettingManagerProxy extends zzaya {

    public MobileAdsSettingManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
    }
}
