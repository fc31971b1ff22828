package unnamed

import android.content.Context

/** Gives the context that editor colour resources are resolved against. */
interface ColorSource {
    val context: Context
}
