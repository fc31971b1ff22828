package unnamed;

import androidx.annotation.NonNull;

/** A class containing {@code integer} and {@code String} members. */
public final class IntStringPair {


    @NonNull
    public final int code;


    @NonNull
    public final String label;


    /**
     * Both fields are final and set only here.
     */
    public IntStringPair(@NonNull final int code, @NonNull final String label) {
        this.code = code;
        this.label = label;
    }
}
