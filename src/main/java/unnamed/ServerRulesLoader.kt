/*
 * Fetches app settings for the current application id and, when they carry raw rules text,
 * rebuilds MetadataRules from that JSON. Other throwables go to CrashShield.
 */
package unnamed

import com.facebook.internal.FetchedAppSettingsManager
import org.json.JSONException
import org.json.JSONObject

object ServerRulesLoader {
    @JvmField
    var enabled = false

    fun loadRulesFromServer() {
        if (CrashShield.isObjectCrashing(this)) {
            return
        }
        try {
            val FACEBOOK_APP_ID = AppContextProvider.getApplicationId()
            val appSettings = FetchedAppSettingsManager.queryAppSettings(FACEBOOK_APP_ID, false)
                ?: return
            val rules = appSettings.rawAamRules ?: return
            try {
                // Clearing comes before parsing, so malformed JSON leaves the rule set empty
                // rather than stale.
                MetadataRules.getRules().clear()
                MetadataRules.constructRules(JSONObject(rules))
            } catch (je: JSONException) { }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(this, t)
            return
        }
    }
}
