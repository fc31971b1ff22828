package unnamed

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import androidx.navigation.NavDeepLinkBuilder
import com.opera.app.sports.R
import com.opera.hype.MainActivity

/**
 * A deep link into the chat's graph in its MainActivity, with the intent flags [config] names:
 * the first activity's flags, and the navigation intents' extra flags (-1 for none).
 */
class DeepLinkBuilder(context: Context, private val config: NavDeepLinkConfig) {
    private val builder = NavDeepLinkBuilder(context)

    fun setGraph() = apply { builder.setGraph(R.navigation.hype_navigation) }

    fun setComponentName() = apply { builder.setComponentName(MainActivity::class.java) }

    fun setDestination(destinationId: Int) = apply { builder.setDestination(destinationId) }

    fun setArguments(args: Bundle?) = apply { builder.setArguments(args) }

    fun createPendingIntent(): PendingIntent {
        val stack = builder.createTaskStackBuilder()
        for (i in 0 until stack.intentCount) {
            val intent = stack.editIntentAt(i) ?: continue
            if (i == 0) {
                intent.flags = config.firstActivityIntentFlags
            } else if (config.navigationIntentFlags != -1) {
                intent.addFlags(config.navigationIntentFlags)
            }
        }
        return stack.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)!!
    }
}
