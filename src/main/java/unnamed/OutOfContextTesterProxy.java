/*
 * Client proxy for the IOutOfContextTester binder interface. zze packs its three arguments into a
 * parcel and sends them as call code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzaya;
import com.google.android.gms.internal.ads.zzayc;

public final class OutOfContextTesterProxy extends zzaya implements OutOfContextTester {
    public OutOfContextTesterProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOutOfContextTester");
    }

    @Override
    public final void zze(String str, AdRequestToken adRequestToken, AdRequestToken adRequestToken2) {
        // The string goes first, then the two tokens; the receiver must read them in that same
        // order.
        Parcel parcel = zza();
        parcel.writeString(str);
        zzayc.zzf(parcel, adRequestToken);
        zzayc.zzf(parcel, adRequestToken2);
        zzda(1, parcel);
    }
}
