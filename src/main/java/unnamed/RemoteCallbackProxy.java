/*
 * Client-side Binder proxy that sends a Bundle together with a callback binder to a remote
 * service. Both calls build the same parcel: interface token, a presence flag of 1, the bundle's
 * contents, then the callback as a strong binder. They differ only in the transaction code passed
 * to sendTransaction: 3 for notifyWithCallback and 2 for requestWithCallback.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteCallbackProxy extends BinderProxyBase implements RemoteService {
    @Override
    public final void notifyWithCallback(Bundle bundle, RemoteCallback callback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        int marker = ParcelHelper.MARKER;
        // the bundle is present
        parcel.writeInt(1);
        // The bundle is written without a null check, so a null bundle throws NullPointerException
        // here.
        bundle.writeToParcel(parcel, 0);
        // The callback is cast to IBinder, so it must itself be a binder object. Any other
        // RemoteCallback throws ClassCastException.
        parcel.writeStrongBinder((IBinder) callback);

        sendTransaction(3, parcel);
    }

    @Override
    public final void requestWithCallback(Bundle bundle, RemoteCallback callback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        int marker = ParcelHelper.MARKER;
        // the bundle is present
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeStrongBinder((IBinder) callback);

        sendTransaction(2, parcel);
    }

    public RemoteCallbackProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
