/*
 * Binder contract for delivering a result code and optional Bundle across processes: the stub
 * decodes incoming transaction 1 and passes the values to its callback, and the proxy only exposes
 * a remote binder.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ResultReceiverContract extends IInterface {
    /**
     * Built at class init by replacing each '$' with '.'.
     */
    static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    public abstract static class ResultReceiverStub extends Binder implements ResultReceiverContract {
        public static final int NO_FLAGS = 0;

        public static final class ResultReceiverProxy implements ResultReceiverContract {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // 1 to 16777215 is the call-code range from IBinder.FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION; only those calls must carry this descriptor.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(descriptor);
            }
            // Equals IBinder.INTERFACE_TRANSACTION, which is answered by writing the descriptor.
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            } else if (code == 1) {
                int resultCode = data.readInt();
                Parcelable.Creator creator = Bundle.CREATOR;
                // A nonzero int flag means a Bundle follows; zero yields null.
                Bundle bundle = (Bundle) (data.readInt() != 0 ? creator.createFromParcel(data) : null);
                // The stub must actually be a ResultCallback4.ResultDelegate, otherwise this cast
                // throws.
                ResultCallback4 resultCallback = ((ResultCallback4.ResultDelegate) this).callback;
                resultCallback.deliverResult(resultCode, bundle);
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
    }
}
