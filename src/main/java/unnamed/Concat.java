package unnamed;

/**
 * Starts a string from parts; ConcatEnd finishes it.
 */
public final class Concat {
    private Concat() {
    }

    public static StringBuilder builder(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }
}
