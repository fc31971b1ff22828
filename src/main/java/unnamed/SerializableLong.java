/*
 * Mutable serializable long box whose text form is just the number.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableLong implements Serializable {

    public long value;

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
