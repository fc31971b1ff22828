package unnamed;

/**
 * The size of an ad video before its own size is known: width and height, 16:9.
 */
public final class VideoDefaults {
    private VideoDefaults() {
    }

    public static final int[] SIZE = {640, 360};
}
