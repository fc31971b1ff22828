/*
 * Forwards listener calls through a binder proxy: each method takes a parcel from zza, writes the
 * token and then the arguments in order, and sends it under a fixed transaction code. notifyEvent
 * sends through zzda and reads nothing back, while both URL methods send through zzcZ and read a
 * boolean from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzaya;
import com.google.android.gms.internal.ads.zzayc;

public final class NativeAdListenerProxy extends zzaya implements NativeAdEventListener
{
	public NativeAdListenerProxy(final IBinder iBinder, final String s) {
		super(iBinder, s);
	}

	@Override
	public final void notifyEvent(final AdRequestToken token) {
		final Parcel parcel = this.zza();
		zzayc.zzf(parcel, token);
		this.zzda(2, parcel);
	}
    
    @Override
    public final boolean canHandleUrl(final AdRequestToken token, final String url, final String s2) {
        final Parcel parcel = this.zza();
        zzayc.zzf(parcel, token);
        parcel.writeString(url);
        parcel.writeString(s2);
        // The reply is read once and recycled before returning.
        final Parcel reply = this.zzcZ(1, parcel);
        final boolean result = zzayc.zzg(reply);
        reply.recycle();
        return result;
    }
    
    @Override
    public final boolean handleUrl(final AdRequestToken token, final AdRequestOptions oLogURLStartTime) {
        final Parcel parcel = this.zza();
        zzayc.zzf(parcel, token);
        zzayc.zzd(parcel, oLogURLStartTime);
        final Parcel reply = this.zzcZ(3, parcel);
        final boolean result = zzayc.zzg(reply);
        reply.recycle();
        return result;
    }
}
