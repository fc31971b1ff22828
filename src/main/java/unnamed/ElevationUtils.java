package unnamed;

/** The one instance BitmapLoader.drain() creates before it queues its first load. */
public final class ElevationUtils {
    public static ElevationUtils instance;
}
