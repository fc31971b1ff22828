/*
 * Binder interface exposing an adapter creator object and the lite SDK version.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbpe;

public interface AdSdkInterface extends IInterface {
    zzbpe getAdapterCreator();

    SdkVersion getLiteSdkVersion();
}
