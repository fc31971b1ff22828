/*
 * Parcelable carrier for an intent description, either a ready Intent or its parts as strings,
 * together with an IntentCallback and a boolean flag. The callback crosses the parcel as an
 * IBinder: the convenience constructors wrap it with ObjectWrapper, the full constructor unwraps
 * it back, and writeToParcel wraps it again. writeToParcel writes every field under its own id
 * inside one header.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentBundle extends AbstractSafeParcelable {

    public static final Parcelable.Creator<IntentBundle> CREATOR = new IntentBundleCreator();
    public final IntentCallback callback;
    public final Intent intent;
    public final String packageName;
    public final String action;
    public final String category;
    public final String data;
    public final String type;
    public final String component;
    public final String extra;
    public final boolean flag;

    public IntentBundle(String packageName, String action, String category, String data, String type,
                        String component, String extra, Intent intent, IBinder callback,
                        boolean flag) {
        this.packageName = packageName;
        this.action = action;
        this.category = category;
        this.data = data;
        this.type = type;
        this.component = component;
        this.extra = extra;
        this.intent = intent;
        // The binder is first turned into an interface, then unwrapped to the object the
        // ObjectWrapper held; the cast throws ClassCastException if that object is not an
        // IntentCallback.
        this.callback = (IntentCallback) ObjectWrapper.unwrap(AdRequestToken.Stub.asInterface(callback));
        this.flag = flag;
    }

    public IntentBundle(Intent intent, IntentCallback callback) {
        // Intent form: every string part is null and the flag is false.
        this(null, null, null, null, null, null, null, intent, new ObjectWrapper(callback).asBinder(), false);
    }

    public IntentBundle(String packageName, String action, String category, String data, String type, String component, String extra, IntentCallback callback) {
        // String form: the intent is null and the flag is false.
        this(packageName, action, category, data, type, component, extra, null, new ObjectWrapper(callback).asBinder(), false);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int beginObjectHeader = LifecycleScope.beginHeader(20293, parcel);
        LifecycleScope.writeString(parcel, 2, this.packageName, false);
        LifecycleScope.writeString(parcel, 3, this.action, false);
        LifecycleScope.writeString(parcel, 4, this.category, false);
        LifecycleScope.writeString(parcel, 5, this.data, false);
        LifecycleScope.writeString(parcel, 6, this.type, false);
        LifecycleScope.writeString(parcel, 7, this.component, false);
        LifecycleScope.writeString(parcel, 8, this.extra, false);
        // Ids run from 2 to 11; id 1 is never written. The intent is nested with the caller's
        // flags.
        LifecycleScope.writeParcelable(parcel, 9, this.intent, flags, false);
        LifecycleScope.writeIBinder(parcel, 10, new ObjectWrapper<>(this.callback).asBinder());
        // The flag goes out as an int, 1 or 0, after a header call given 11 and 4, matching the
        // four bytes Parcel.writeInt uses.
        LifecycleScope.writeHeader(parcel, 11, 4);
        parcel.writeInt(this.flag ? 1 : 0);
        LifecycleScope.finishHeader(beginObjectHeader, parcel);
    }
}
