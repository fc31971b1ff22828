package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * What every AdPlayer shares: the numbering of ad requests, the executor of the ad SDK and the
 * sessions loaded ahead of time.
 */
public final class AdSdkState {
    public static AdSdkState instance;
    public static final PreloadPool preloadPool = new PreloadPool();

    public int nextId;
    public ExecutorService executor;

    public static final class PreloadPool {
        public final ArrayList<Object> sessions = new ArrayList<>();
    }
}
