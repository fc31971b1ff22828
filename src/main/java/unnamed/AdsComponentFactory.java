/*
 * Factory whose zzb builds a new AdsComponent on each call, exposed through the zzher interface.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.ads.zzher;

public final class AdsComponentFactory implements zzher<AdsComponent> {
    @Override
    @NonNull
    public final Object zzb() {
        return new AdsComponent();
    }
}
