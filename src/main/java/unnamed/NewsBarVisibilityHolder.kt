package unnamed

import android.content.Context

/** The news bar's holder of the application context (AppServices.lazyNewsBarVisibilityHolder, ServiceDispatcher(17)). */
class NewsBarVisibilityHolder(val context: Context)
