package unnamed;

import androidx.annotation.NonNull;

/** String helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The parts joined with nothing in between; null parts are written as "null". */
    @NonNull
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
