/*
 * Receives binder calls that carry one optional Bundle and routes them to a callback. onTransact
 * passes codes above LAST_CALL_TRANSACTION (16777215) to Binder and checks the interface token for
 * all other codes. It then reads a presence flag and the Bundle and rejects any leftover bytes.
 * Code 2 calls onBundleSent and code 3 calls onBundleReceived. Every other code returns false.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public class BundleCallbackStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Parcelable.Creator<Bundle> creator;
        Bundle bundle;
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        // The cast requires this instance to be a BundleCallbackImpl. Any other subclass would
        // throw ClassCastException here.
        BundleCallback bundleCallback = (BundleCallbackImpl) this;
        if (code != 2) {
            if (code != 3) {
                return false;
            }
            creator = Bundle.CREATOR;
            int codecFlags = ParcelCodec.flags;
            // A 0 int means the sender passed a null Bundle, and the callback then gets null.
            bundle = data.readInt() != 0 ? creator.createFromParcel(data) : null;
            int unread = data.dataAvail();
            // Unread bytes after the Bundle mean the sender wrote more than this method expects.
            // The call fails with BadParcelableException and never reaches the callback.
            if (unread > 0) {
                throw new BadParcelableException(StringConcat.concat("Parcel data not fully consumed, unread size: ", unread));
            }
            bundleCallback.onBundleReceived(bundle);
            return true;
        }
        creator = Bundle.CREATOR;
        int codecFlags = ParcelCodec.flags;
        bundle = data.readInt() != 0 ? creator.createFromParcel(data) : null;
        int unread = data.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException(StringConcat.concat("Parcel data not fully consumed, unread size: ", unread));
        }
        bundleCallback.onBundleSent(bundle);
        return true;
    }
}
