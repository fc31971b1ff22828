package unnamed

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * The in-app update of the Play store for [activity] (J21): the home set-up asks [clientProvider] for the update info
 * ([pendingTask]), UpdateInfoListener hands it to [offer], which starts the immediate or the flexible update flow when
 * the settings (remote config, kept in AppSettings) enable it and its prompt limits allow; MainActivity.onActivityResult
 * gets the result of [pendingUpdate]. Prompts are counted in the "in_app_install" preferences.
 */
class InAppUpdateManager(@JvmField val activity: Activity) {
    /** A started update flow: its request code, update type (AppUpdateType) and the version it installs. */
    class PendingUpdate(@JvmField val requestCode: Int, @JvmField val updateType: Int, @JvmField val source: Int)

    @JvmField
    val clientProvider: LazyValue<AppUpdateManager> =
        LazyValue.create { AppUpdateManagerFactory.create(activity.applicationContext) }

    @JvmField
    var updateInfo: AppUpdateInfo? = null

    @JvmField
    var pendingTask: Task<AppUpdateInfo>? = null

    @JvmField
    var pendingUpdate: PendingUpdate? = null

    fun offer(info: AppUpdateInfo, client: AppUpdateManager) {
        updateInfo = info
        pendingTask = null
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return
        for (type in intArrayOf(AppUpdateType.IMMEDIATE, AppUpdateType.FLEXIBLE)) {
            if (mayPrompt(info, type)) {
                prompt(info, type, client)
                return
            }
        }
    }

    private fun mayPrompt(info: AppUpdateInfo, type: Int): Boolean {
        val settings = AppServices.getConsent()
        val name = typeName(type)
        val forced = settings.getBoolean("force_${name}_update")
        if (!info.isUpdateTypeAllowed(type) || !(forced || settings.getBoolean("enable_${name}_update"))) return false
        if (forced) return true
        val prefs = AppServices.getSharedPreferences(2)
        val prompts = prefs.getInt("${name}_prompts_${info.availableVersionCode()}", 0)
        if (prompts >= settings.getInt("${name}_update_max_prompts_number")) return false
        val sinceLast = System.currentTimeMillis() - prefs.getLong("${name}_last_prompt", 0L)
        return sinceLast >= settings.getInt("${name}_update_min_prompts_interval_minutes") * 60_000L
    }

    private fun prompt(info: AppUpdateInfo, type: Int, client: AppUpdateManager) {
        if (!client.startUpdateFlowForResult(info, type, activity, REQUEST_CODE)) return
        val name = typeName(type)
        val version = info.availableVersionCode()
        val prefs = AppServices.getSharedPreferences(2)
        val promptsKey = "${name}_prompts_$version"
        prefs.edit()
            .putInt(promptsKey, prefs.getInt(promptsKey, 0) + 1)
            .putLong("${name}_last_prompt", System.currentTimeMillis())
            .apply()
        pendingUpdate = PendingUpdate(REQUEST_CODE, type, version)
        AnalyticsLogger.logInAppUpdate(type, version, "prompt", null)
    }

    private fun typeName(type: Int) = if (type == AppUpdateType.IMMEDIATE) "immediate" else "flexible"

    companion object {
        const val REQUEST_CODE = 1001
    }
}
