package unnamed

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat

/** The next Parcelable of type [clazz] in the parcel, or null; type-checked on every API level. */
fun <T : Parcelable> Parcel.readParcelableCompat(loader: ClassLoader?, clazz: Class<T>): T? =
    ParcelCompat.readParcelable(this, loader, clazz)
