/*
 * Wraps a Context, exposed to Java as a plain field with no getter.
 */
package unnamed

import android.content.Context

class AppContextHolder(@JvmField val appContext: Context)
