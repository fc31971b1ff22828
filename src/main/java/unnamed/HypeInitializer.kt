package unnamed

import android.content.Context

/** Sets up the chat once the app starts. */
interface HypeInitializer {
    fun initialize(context: Context)
}
