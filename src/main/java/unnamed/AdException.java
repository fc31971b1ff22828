/*
 * Wraps an AdErrorCode as a checked exception whose message, equality, hash and string form all
 * come from that code, so two exceptions with equal codes compare equal.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class AdException extends Exception {

    @NonNull
    public final AdErrorCode error;

    public AdException(@NonNull AdErrorCode error) {
        super(error.message);
        this.error = error;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof AdException
                && ((AdException) o).error.equals(error);
    }

    @Override
    public final int hashCode() {
        return error.hashCode();
    }

    @NonNull
    @Override
    public final String toString() {
        return "AdException(" + error.message + ")";
    }
}
