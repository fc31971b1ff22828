package unnamed

import android.content.Context

/** The application context as a dependency of its own (ServiceFactory5 kind 8). */
class ContextService(@JvmField val context: Context)
