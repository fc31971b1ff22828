package unnamed;

import java.util.ArrayList;

/** The newest missing-url entries (url, expiry in seconds), at most maxSize of them; UrlTaskRunnable trims it. */
public final class MissingUrlLog {
    public final ArrayList entries = new ArrayList();
    public final int maxSize = 10;
}
