package unnamed

import android.view.View

/** The news tab's settings button: opens the settings list over the tabs (MainActivity.onOpenSettings), as the scores tab's does. */
class SettingsButtonListener : View.OnClickListener {
    override fun onClick(view: View) {
        EventBus.post(OpenSettingsEvent())
    }
}
