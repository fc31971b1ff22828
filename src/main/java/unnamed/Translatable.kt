package unnamed

import android.content.Context

/** A message shown to the user, put in words for the given context. */
interface Translatable {
    fun translate(context: Context): String
}
