/*
 * Returns the holder's value field on each zzb call, reading it at call time rather than at
 * construction.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzher;

public final class ResultSupplier implements zzher {

    public final ComponentHolder upThread;

    public ResultSupplier(ComponentHolder object) {
        this.upThread = object;
    }

    @Override
    public final Object zzb() {
        return upThread.value;
    }
}
