/*
 * Holds one value tagged by ValueType: ABSENT carries nothing, STRING uses stringValue and OBJECT
 * uses objectValue. Equality and hashing look only at the type and the field that type selects.
 * Parcels carry the numeric type code, which fromValue resolves back to a constant.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

@Deprecated
public final class ChannelIdValue extends SafeParcelableBase {
    @NonNull
    public static final Parcelable.Creator<ChannelIdValue> CREATOR = new ChannelIdValueCreator();
    public final ValueType type;
    public final String stringValue;
    public final String objectValue;

    public ChannelIdValue() {
        this.type = ValueType.ABSENT;
        this.stringValue = null;
        this.objectValue = null;
    }

    public ChannelIdValue(String str) {
        this.stringValue = str;
        this.type = ValueType.STRING;
        this.objectValue = null;
    }

    /**
     * Takes the raw type code as read from a parcel. An unknown code surfaces as an unchecked
     * IllegalArgumentException wrapping the ValueTypeException.
     */
    public ChannelIdValue(int i, String str, String str2) {
        try {
            this.type = fromValue(i);
            this.stringValue = str;
            this.objectValue = str2;
        } catch (ValueTypeException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @NonNull
    public static ValueType fromValue(int i) throws ValueTypeException {
        for (ValueType valueType : ValueType.values()) {
            if (i == valueType.code) {
                return valueType;
            }
        }
        throw new ValueTypeException(EnumLabels.concatArgs("ChannelIdValueType ", i, " not supported"));
    }

    public enum ValueType implements Parcelable {
        @NonNull
        ABSENT(0),
        @NonNull
        STRING(1),
        OBJECT(2);

        @NonNull
        public static final Creator<ValueType> CREATOR = new ValueTypeCreator();
        /**
         * This is the number written to parcels; equals and hashCode switch on ordinal instead,
         * which matches code for all three constants.
         */
        public final int code;

        private ValueType(int i) {
            this.code = i;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(@NonNull Parcel parcel, int i) {
            parcel.writeInt(this.code);
        }
    }

    public static final class ValueTypeException extends Exception {
        public ValueTypeException(String str) {
            super(str);
        }
    }

    static {
        new ChannelIdValue();
        new ChannelIdValue("unavailable");
        new ChannelIdValue("unused");
    }

    @Override
    public final boolean equals(@NonNull Object obj) {
        String str;
        String str2;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelIdValue)) {
            return false;
        }
        ChannelIdValue channelIdValue = (ChannelIdValue) obj;
        if (!this.type.equals(channelIdValue.type)) {
            return false;
        }
        // Ordinal 0 is ABSENT, so two ABSENT values are equal without looking at either field.
        int ordinal = this.type.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                str = this.stringValue;
                str2 = channelIdValue.stringValue;
            } else if (ordinal != 2) {
                return false;
            } else {
                str = this.objectValue;
                str2 = channelIdValue.objectValue;
            }
            return str.equals(str2);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Enum.hashCode is identity based, so these hashes differ between processes. A STRING
        // value hashes to (type hash + 31) * 31 + stringValue.hashCode().
        int hashCode = this.type.hashCode() + 31;
        int ordinal = this.type.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                return hashCode;
            }
            return (hashCode * 31) + this.objectValue.hashCode();
        }
        return (hashCode * 31) + this.stringValue.hashCode();
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        // Field ids 2, 3 and 4 carry the type code, stringValue and objectValue. The code gets its
        // header written explicitly before the raw int.
        int header = ParcelWriter.beginObject(20293, parcel);
        int code = this.type.code;
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(code);
        ParcelWriter.writeString(parcel, 3, this.stringValue, false);
        ParcelWriter.writeString(parcel, 4, this.objectValue, false);
        ParcelWriter.finishObject(header, parcel);
    }
}
