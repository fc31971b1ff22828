/*
 * Binder proxy that sends getService requests to a remote service broker. getService writes the
 * interface token, the callbacks binder, a presence flag and the request into a parcel. It then
 * transacts with code 46 and surfaces any exception the remote side reports.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class GmsServiceBrokerProxy implements ServiceBroker {

    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void getService(BrokerCallbacks callbacks, ServiceRequest request) {
        try {
            Parcel parcel = Parcel.obtain();
            Parcel parcel2 = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                parcel.writeStrongBinder(callbacks.asBinder());
                // The int 1 marks the following parcelable as present, as the standard AIDL
                // marshalling expects, before its fields are written.
                parcel.writeInt(1);
                ParcelHelper.writeParcelable(request, parcel, 0);
                remote.transact(46, parcel, parcel2, 0);
                // readException rethrows any exception the remote side wrote into the reply
                // parcel.
                parcel2.readException();
            } finally {
                // Both parcels are recycled in finally, so they go back to the pool even when
                // transact or readException throws.
                parcel2.recycle();
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from transact) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
