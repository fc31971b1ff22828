/*
 * Binder proxy that forwards result callbacks to a remote object. Each call gets a parcel from zza
 * and writes the result with zzayc.zzd. It then sends the parcel through zzda with transaction
 * code 1 for success or 2 for failure.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzaya;
import com.google.android.gms.internal.ads.zzayc;

public final class SkbBridge extends zzaya implements ResultCallback7 {
    @Override
    public final void onSuccess(ResultParcel result) {
        Parcel parcel = zza();
        zzayc.zzd(parcel, result);
        zzda(1, parcel);
    }

    @Override
    public final void onFailure(ResultParcel result) {
        Parcel parcel = zza();
        zzayc.zzd(parcel, result);
        zzda(2, parcel);
    }

    public SkbBridge(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
