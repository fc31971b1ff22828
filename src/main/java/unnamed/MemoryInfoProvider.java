/*
 * Captures the runtime and a one-time snapshot of system memory info; memoryInfo is filled once in
 * the constructor and not refreshed afterwards.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryInfoProvider {
    public final ActivityManager activityManager;
    public final ActivityManager.MemoryInfo memoryInfo;
    public final Runtime runtime;

    static {
        // Runs once when the class loads, before any instance exists.
        InitGuard.ensureInitialized();
    }

    public MemoryInfoProvider(Context context) {
        this.runtime = Runtime.getRuntime();
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.memoryInfo = new ActivityManager.MemoryInfo();
        this.activityManager.getMemoryInfo(this.memoryInfo);
    }

}
