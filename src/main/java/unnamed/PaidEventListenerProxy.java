/*
 * Binder proxy for the ads paid-event listener interface, identified by the descriptor string
 * passed to the superclass.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzaya;
import com.google.android.gms.internal.ads.zzayc;

public final class PaidEventListenerProxy extends zzaya implements PaidEventListener {

    public PaidEventListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    @Override
    public final void beginAdUnitExposure(PaidEventValue adValue) {
        Parcel parcel = zza();
        zzayc.zzd(parcel, adValue);
        zzda(1, parcel);
    }

    @Override
    public final boolean isPaidEventEnabled() {
        // Sends code 2 and reads the returned parcel as one boolean, recycling that parcel before
        // returning.
        Parcel parcel = zzcZ(2, zza());
        boolean zzg = zzayc.zzg(parcel);
        parcel.recycle();
        return zzg;
    }
}
