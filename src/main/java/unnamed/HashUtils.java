package unnamed;

/** Small helpers for hand-written hashCode()s. */
public final class HashUtils {
    private HashUtils() {
    }

    /** Adds the hash of [value] to [hash] and multiplies by [multiplier], as data-class hashes do. */
    public static int appendHash(String value, int hash, int multiplier) {
        return (hash + (value != null ? value.hashCode() : 0)) * multiplier;
    }
}
