package unnamed

import com.opera.app.sports.MainActivity

/**
 * A runnable posted or run later; [kind] decides what it does with [target]:
 * 15 - the event-entrance countdown tick of a MainActivity (recomputes and shows the label, which posts the next tick);
 * 20 - starts the splash flow of a SplashScreenController on the main thread (PendingTask's kind 20: the locale once,
 *      then the terms check), which ends in the home set-up.
 */
class DelayedAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            15 -> {
                val activity = target as MainActivity
                activity.currentEntryExtra?.let { activity.updateEntranceLabels(it) }
            }
            20 -> MainThread.runOnUIThread(PendingTask(target, 20))
        }
    }
}
