package unnamed

import android.content.Context
import android.content.Intent

object IntentUtils {
    /** Whether some activity can handle [intent]. */
    @JvmStatic
    fun canResolve(context: Context, intent: Intent): Boolean =
        context.packageManager.resolveActivity(intent, 0) != null
}
