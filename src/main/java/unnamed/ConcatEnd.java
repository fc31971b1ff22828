package unnamed;

/**
 * Finishes a string that Concat started: the last parts are appended and the text returned.
 */
public final class ConcatEnd {
    private ConcatEnd() {
    }

    public static String finish(StringBuilder sb, String... parts) {
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
