package unnamed

import android.view.View
import com.opera.app.sports.R

/** The news tab's settings button: shows the theme settings page over the tabs (MainActivity.onShowFragment). */
class SettingsButtonListener : View.OnClickListener {
    override fun onClick(view: View) {
        EventBus.post(ShowFragmentEvent(ThemeSettingsFragment(), R.anim.fragment_enter_anim_default, R.anim.fragment_exit_anim_default))
    }
}
