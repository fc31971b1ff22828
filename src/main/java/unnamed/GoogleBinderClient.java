/*
 * Binder proxy for a remote interface that passes the binder and descriptor straight to its base
 * class.
 */
package unnamed;

import android.os.IBinder;

public final class GoogleBinderClient extends com.google.android.gms.internal.base.zaa {
    public GoogleBinderClient(IBinder remote, String interfaceDescriptor) {
        super(remote, interfaceDescriptor);
    }
}
