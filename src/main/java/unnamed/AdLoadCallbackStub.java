/*
 * Binder stub that decodes incoming IAdLoadCallback transactions. Code 1 calls zzc(). Code 2 reads
 * an AdMetadata parcelable from the data parcel and passes it to zzb. Any other code returns false
 * and writes no reply.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.internal.ads.zzayb;
import com.google.android.gms.internal.ads.zzayc;

public abstract class AdLoadCallbackStub extends zzayb implements AdEventListener {
	public AdLoadCallbackStub() {
		super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
	}
	
	@Override
	public final boolean zzdD(int nType , final Parcel param1, final Parcel param2,
	                             final int flags) {
		switch (nType) {
			default: {
				return false;
			}
			case 2: {
				final AdMetadata metadata = (AdMetadata) zzayc.zza(param1, AdMetadata.CREATOR);
				zzayc.zzc(param1);
				zzb(metadata);
				break;
			}
			case 1: {
				zzc();
				break;
			}
		}
		// Only the handled codes reach this line, so only they write the no-exception header to
		// the reply parcel before returning true.
		param2.writeNoException();
		return true;
	}
}
