package unnamed;

import android.content.Context;

public final class AppContextModule {
    public final Context context;

    /**
     * Keeps the application context for the component.
     */
    public AppContextModule(Context context) {
        this.context = context;
    }
}
