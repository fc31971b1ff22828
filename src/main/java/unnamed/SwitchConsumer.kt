/*
 * Runs one of three actions chosen by kind. Kind 0 moves a stored ad config from the given
 * SharedPreferences into AdsConfigManager's preferences under prefixed keys. Kind 1 and every
 * other kind enable a fragment's back-press callback from the Boolean they receive.
 */
package unnamed

import android.content.SharedPreferences
import android.text.TextUtils
import androidx.core.util.Consumer
import com.opera.app.sports.ads.AdsConfigManager

class SwitchConsumer<T>(val target: Any, val kind: Int) : Consumer<T> {
    override fun accept(t: T) = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            target as SharedPreferences
            val prefs = target
            val pid = t as String
            fun makeKey(suffix: String) = pid + suffix
            val kPid = makeKey("_config_pid")
            val kConfig = makeKey("_config_data")
            val kTimestamp = makeKey("_config_timestamp")
            val p = prefs.getString(kPid, null)
            val c = prefs.getString(kConfig, null)
            val t = prefs.getLong(kTimestamp, 0L)
            // Data is copied only when the stored pid is non-empty and at most two characters
            // long, the config is non-empty, and the timestamp is positive. For example, a
            // received "abc" reads "abc_config_pid", and a stored pid "7" is written as
            // "pid_config_data:7".
            if (!TextUtils.isEmpty(p) && p!!.length <= 2 && !TextUtils.isEmpty(c) && t > 0L) {
                AdsConfigManager.getPreferences().edit()
                        .putString("pid_config_data:" + p, c)
                        .putLong("pid_config_ts:" + p, t)
                        .apply()
            }
            // The three old keys are removed whether or not they were copied, so a later call for
            // the same received value finds nothing to move.
            prefs.edit()
                    .remove(kPid)
                    .remove(kConfig)
                    .remove(kTimestamp)
                    .apply()
            Unit
        }
        1 -> {
            @Suppress("UNCHECKED_CAST")
            target as ApexFootballFragment
            // The fragment claims back presses only while visible and while a nested callback is
            // enabled.
            target.backPressedCallback.isEnabled = target.userVisible && t as Boolean
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            target as MatchesApexFragment
            // This follows the same rule as kind 1, but it is gated on isShowing instead of
            // userVisible.
            target.backPressCallback.isEnabled = target.isShowing && t as Boolean
        }
    }
}
