/*
 * Holds an activity's result code and optional Intent and carries them through a Parcel.
 * writeToParcel writes the code, then a 0/1 presence flag, then the Intent only when the flag is
 * 1. The Parcel constructor reads back in that same order, and CREATOR calls that constructor to
 * rebuild instances. toString gives names to the two standard result codes.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class ActivityResult implements Parcelable {
    @NonNull
    public static final Parcelable.Creator<ActivityResult> CREATOR = new Parcelable.Creator(){

        @Override
        public final Object createFromParcel(@NonNull Parcel parcel) {
            return new ActivityResult(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ActivityResult[size];
        }
    };
    public final Intent data;
    public final int resultCode;

    public ActivityResult(int resultCode, Intent intent) {
        this.resultCode = resultCode;
        this.data = intent;
    }

    public ActivityResult(Parcel parcel) {
        this.resultCode = parcel.readInt();
        int hasData = parcel.readInt();
        // A zero flag means no Intent bytes follow, so nothing more is read. Changing this order
        // without changing writeToParcel would misread the parcel.
        this.data = hasData == 0 ? null : Intent.CREATOR.createFromParcel(parcel);
    }

    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        Object object;
        StringBuilder stringBuilder = new StringBuilder("ActivityResult{resultCode=");
        int code = this.resultCode;
        // -1 prints as RESULT_OK and 0 as RESULT_CANCELED. Any other code prints as its number, so
        // 5 gives "resultCode=5".
        if (code != -1) {
            object = code != 0 ? String.valueOf(code) : "RESULT_CANCELED";
        } else {
            object = "RESULT_OK";
        }
        stringBuilder.append((String)object);
        stringBuilder.append(", data=");
        stringBuilder.append(this.data);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeInt(this.resultCode);
        // The flag lets a null Intent round-trip as null instead of being written.
        int hasData = this.data == null ? 0 : 1;
        parcel.writeInt(hasData);
        if (hasData != 0) {
            this.data.writeToParcel(parcel, flags);
        }
    }
}
