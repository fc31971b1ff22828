/*
 * Client-side binder proxy for an ads adapter-info interface, built on zzaya with a
 * caller-supplied descriptor. Each getter sends a fixed transaction code through zzcZ with the
 * parcel from zza, reads a typed result from the reply and recycles the reply before returning.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaya;
import com.google.android.gms.internal.ads.zzayc;
import com.google.android.gms.internal.ads.zzbpd;
import com.google.android.gms.internal.ads.zzbpe;

public final class AdapterInfoProxy extends zzaya implements AdSdkInterface {
    public AdapterInfoProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public final SdkVersion getLiteSdkVersion() throws RemoteException {
        // The SdkVersion is read from the reply with its CREATOR before recycle, because a
        // recycled parcel's contents must not be read again.
        Parcel parcel = this.zzcZ(1, this.zza());
        SdkVersion adsVersion = (SdkVersion) zzayc.zza(parcel, SdkVersion.CREATOR);
        parcel.recycle();
        return adsVersion;
    }

    @Override
    public final zzbpe getAdapterCreator() throws RemoteException {
        Parcel parcel = this.zzcZ(2, this.zza());
        // The reply carries a strong binder, which zzbpd.zzf turns into a zzbpe.
        zzbpe adapterCreator = zzbpd.zzf(parcel.readStrongBinder());
        parcel.recycle();
        return adapterCreator;
    }
}
