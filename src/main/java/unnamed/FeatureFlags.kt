package unnamed

import android.content.Context

/**
 * The chat's per-process set-up, run from a chat activity's attachBaseContext before its onCreate.
 * The app ships as one APK with every chat feature built in, so setting up the process means
 * taking the application context once; later calls (from other activities) change nothing.
 */
class FeatureFlags private constructor() {

    /** The application context of the process, once an activity has attached. */
    @Volatile
    var appContext: Context? = null
        private set

    fun initProcess(context: Context) {
        if (appContext != null) return
        synchronized(this) {
            if (appContext == null) {
                appContext = context.applicationContext ?: context
            }
        }
    }

    companion object {
        val lazyInstance: Lazy<FeatureFlags> = lazy { FeatureFlags() }
    }
}
