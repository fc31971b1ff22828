/*
 * Singleton that holds the shared ProcessDeathStore and can wipe its saved process-death state.
 */
package unnamed;

import android.content.Context;

public final class ProcessDeathHelperHolder {
    public static final ProcessDeathHelperHolder INSTANCE = new ProcessDeathHelperHolder();
    public final ProcessDeathStore auth;

    public ProcessDeathHelperHolder() {
        ProcessDeathStore store = ProcessDeathStore.INSTANCE;

        // Creates a disabled GlobalConfig only if none exists, leaving an existing one untouched.
        if (GlobalConfig.instance == null) {
            GlobalConfig config = new GlobalConfig();
            config.enabled = false;
            GlobalConfig.instance = config;
        }

        auth = store;
    }

    public final void clearProcessDeathState(Context context) {
        ProcessDeathStore store = this.auth;
        ArgChecks.checkNotNull(context);
        // Mode 0 is Context.MODE_PRIVATE; the stored file is cleared before the in-memory
        // timestamp is reset to 0.
        ProcessDeathStore.clear(context.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0));
        store.timestamp = 0L;
    }
}
