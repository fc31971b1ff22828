package unnamed

import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Runtime permission requests of the live activity: the requests waiting for a result, by permission; the listeners
 * told when a permission is granted; and in [prefs] ("permissions") how many times each permission was asked for.
 */
class PermissionManager(@JvmField val prefs: SharedPreferences) {
    /** Holds the activity that asks; null while no activity is live. */
    @JvmField
    var activityHolder: ActivityHolder? = null

    @JvmField
    val pendingRequests = HashMap<String, MutableList<Any?>>()

    @JvmField
    val grantListeners = HashMap<String, ListenerList<GrantListener>>()

    fun interface GrantListener {
        fun onPermissionGranted()
    }

    fun interface Callback {
        fun onResult()
    }

    /**
     * The result for [requestCode]: each request waiting under that code is answered and dropped; a grant resets the
     * stored request count and tells the permission's grant listeners.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        for ((i, permission) in permissions.withIndex()) {
            val queued = pendingRequests[permission] ?: continue
            val answered = queued.filter { (it as PermissionRequest).requestCode == requestCode }
            if (answered.isEmpty()) continue
            queued.removeAll(answered)
            if (queued.isEmpty()) pendingRequests.remove(permission)
            val granted = i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_GRANTED
            if (granted) {
                prefs.edit().putInt(permission, 0).apply()
                grantListeners[permission]?.let { list ->
                    val iterator = list.ListenerIterator()
                    while (iterator.hasNext()) iterator.next().onPermissionGranted()
                }
            }
            for (request in answered) (request as PermissionRequest).callback.onResult()
        }
    }

    companion object {
        /** Counts the requests made in this process; request codes are 100 + counter % 100. */
        @JvmField
        var requestCounter = 0

        @JvmStatic
        fun isGranted(permission: String): Boolean =
            ContextCompat.checkSelfPermission(AppServices.getAppContext(), permission) ==
                PackageManager.PERMISSION_GRANTED
    }
}
