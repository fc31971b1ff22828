/*
 * Parcelable that holds an enabled flag and two binders. The constructor turns the first binder
 * into a remote service interface, and writeToParcel writes the three values as numbered fields
 * inside one object header.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

@Deprecated
public final class BinderPairParcel extends ParcelableBase {
  @NonNull
  public static final Parcelable.Creator<BinderPairParcel> CREATOR = new CreatorImpl();

  public final boolean enabled;

  public final RemoteService remoteService;

  public final IBinder callbackBinder;

  public BinderPairParcel(
      boolean enabled,
      IBinder binder,
      IBinder callbackBinder) {
    this.enabled = enabled;
    // A null binder leaves remoteService null, and writeToParcel then writes a null binder for
    // field 2.
    this.remoteService = binder != null ? RemoteServiceStub.asInterface(binder) : null;
    this.callbackBinder = callbackBinder;
  }

  @Override
  public final void writeToParcel(@NonNull Parcel out, int flags) {
    int start = ParcelWriter.beginObjectHeader(20293, out);
    ParcelWriter.writeHeader(out, 1, 4);
    out.writeInt(enabled ? 1 : 0);
    IInterface iInterface = remoteService;
    // The service goes back into the parcel as its underlying binder, so a reader gets the raw
    // IBinder for field 2.
    ParcelWriter.writeBinder(out, 2, iInterface == null ? null : iInterface.asBinder());
    ParcelWriter.writeBinder(out, 3, callbackBinder);
    // Closes the object using the start position that beginObjectHeader returned, so the two calls
    // must stay paired around the fields.
    ParcelWriter.finishObjectHeader(start, out);
  }
}
