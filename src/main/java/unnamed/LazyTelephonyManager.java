/*
 * Supplies the TelephonyManager held by AppServices when this lazy value is created.
 */
package unnamed;

import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

public final class LazyTelephonyManager extends LazyValue {
    @Override // unnamed.LazyValue
    @NonNull
    public final Object create() {
        return (TelephonyManager) AppServices.lazyTelephonyManager.get();
    }
}
