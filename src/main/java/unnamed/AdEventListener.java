/*
 * Binder-capable listener with two callbacks, zzb receiving AdMetadata, and zzc.
 */
package unnamed;

import android.os.IInterface;

public interface AdEventListener extends IInterface {

    void zzb(AdMetadata adStatus);

    void zzc();
}
