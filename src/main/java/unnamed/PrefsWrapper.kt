package unnamed

import android.app.Application
import android.content.SharedPreferences

/**
 * The "permissions" preferences (how many times each permission was asked for, as PermissionManager keeps them),
 * seen at a cold start: a permission granted since the last run (from the system settings) has its count reset,
 * as a grant in the app would.
 */
class PrefsWrapper(private val prefs: SharedPreferences) : ColdStartListener {
    override fun onColdStart(application: Application) {
        val editor = prefs.edit()
        for ((permission, count) in prefs.all) {
            if (count is Int && count > 0 && PermissionManager.isGranted(permission)) {
                editor.putInt(permission, 0)
            }
        }
        editor.apply()
    }
}
