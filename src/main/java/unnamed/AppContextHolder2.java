package unnamed;

import android.content.Context;

public final class AppContextHolder2 {
    public final Context context;

    /**
     * Keeps the given AppBaseContext only as a plain Context.
     */
    public AppContextHolder2(AppBaseContext context) {
        this.context = context;
    }
}
