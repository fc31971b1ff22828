/*
 * A tagged holder for either a String (type 0) or a byte array (type 1); getString() returns the
 * string only for type 0 and throws otherwise.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class DataAccessor {
    public final String string;
    public final int type;

    public DataAccessor(String string) {
        // A null string still yields type 0, so getString() returns null rather than throwing.
        this.string = string;
        this.type = 0;
    }

    public DataAccessor(@NonNull byte[] array) {
        Objects.requireNonNull(array);
        this.string = null;
        this.type = 1;
    }

    public final String getString() {
        int currentType = this.type;
        if(currentType == 0) {
            return this.string;
        }

        // For a type-1 accessor the message reads "ArrayBuffer expected, but got String".
        String type_name = currentType == 1 ? "ArrayBuffer" : "Unknown";
        throw new IllegalStateException("Wrong data accessor type detected. " + type_name + " expected, but got String");
    }
}
