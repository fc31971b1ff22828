/*
 * Lists the running processes that share this app's uid and flags the one whose name matches the
 * application's default process name.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context

object ProcessUtils {

    @JvmStatic
    fun getSameUidProcesses(context: Context): List<ProcessDetails> {
        val uid = context.applicationInfo.uid
        val defaultProcessName = context.applicationInfo.processName
        val am = (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
        // A missing ActivityManager or a null process list gives an empty result instead of an
        // error.
        val list = (am?.runningAppProcesses?.toMutableList() ?: mutableListOf())
        return list.filter {
            it.uid == uid
        }.map {
            // Each process's name, pid and importance are copied as reported by ActivityManager.
            ProcessDetails(
                isDefaultProcess = it.processName == defaultProcessName,
                processName = it.processName,
                pid = it.pid,
                importance = it.importance
            )
        }
    }
}
