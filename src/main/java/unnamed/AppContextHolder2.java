package unnamed;

import android.content.Context;

public final class AppContextHolder2 {
    public final Context context;

    /**
     * Keeps the application context for the component.
     */
    public AppContextHolder2(Context context) {
        this.context = context;
    }
}
