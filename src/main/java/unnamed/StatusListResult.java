/*
 * Parcelable result holding a list and an optional message. getStatus returns Status.e when a
 * message is present and Status.x otherwise. writeToParcel writes the list as field 1 and the
 * message as field 2, enclosed in an object header that is begun and then closed.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public final class StatusListResult extends AbstractSafeParcelable implements Result2 {
	public static final Parcelable.Creator<StatusListResult> CREATOR = new StatusListCreator();

	public final List results;
	public final String message;

	public StatusListResult(ArrayList parcelableDataHolderArrayList, String name) {
		this.results = parcelableDataHolderArrayList;
		this.message = name;
	}

	@Override
	public Status getStatus() {
		if (message != null) {
			return Status.e;
		}
		return Status.x;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		int beginObjectHeader = SafeParcelWriter.D(20293, out);
		SafeParcelWriter.A(out, 1, results);
		SafeParcelWriter.writeString(out, 2, this.message, false);
		SafeParcelWriter.E(beginObjectHeader, out);
	}
}
