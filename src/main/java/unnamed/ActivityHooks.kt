package unnamed

import android.app.Activity

/**
 * What a chat activity that is not a HypeActivity (the splash) runs once its base context is
 * attached: the same per-process set-up HypeActivity runs through [FeatureFlags].
 */
class ActivityHooks private constructor() {

    fun onAttachBaseContext(activity: Activity) {
        FeatureFlags.lazyInstance.value.initProcess(activity)
    }

    companion object {
        val instance = ActivityHooks()
    }
}
