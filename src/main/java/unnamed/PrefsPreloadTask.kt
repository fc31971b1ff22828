package unnamed

import android.content.Context
import android.os.AsyncTask

/**
 * Loads the app's preference files off the main thread, so the first read on the main thread finds them in memory.
 */
@Suppress("DEPRECATION")
class PrefsPreloadTask : AsyncTask<Context, Void, Void?>() {
    @Deprecated("AsyncTask")
    override fun doInBackground(vararg contexts: Context): Void? {
        for (context in contexts) {
            for (feature in 1..18) {
                context.getSharedPreferences(AppStrings.featureName(feature), Context.MODE_PRIVATE).all
            }
        }
        return null
    }
}
