package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.opera.app.sports.DarkModeManager
import com.opera.app.sports.R

/**
 * The holders of the settings list's rows (SettingsViewHolderFactory). The switch rows keep their setting where the
 * app reads it; the other rows are bound by the factory, except the dark mode row, bound here.
 */

/** Kind 0: the news notifications ("notification", read by the news push channel); kind 1: the news bar. */
class ToggleSettingViewHolder(itemView: View, private val kind: Int) : SettingsViewHolder(itemView) {
    override fun isOpened(): Boolean =
        if (kind == 0) AppServices.getConsent().isNewsNotificationsEnabled() else NewsBarManager.isEnabled()

    override fun setOpened(opened: Boolean) {
        if (kind == 0) {
            AppServices.getConsent().setInt(if (opened) 1 else 0, "notification")
        } else {
            val manager = NewsBarManager.getInstance()
            manager.preferences.edit().putBoolean("notification_bar_enabled", opened).apply()
            // Shows the bar, or dismisses it when it was just switched off.
            manager.refresh(itemView.context, true)
        }
    }
}

/** The test server switch ("use_test_server"). */
class ToggleRowViewHolder(itemView: View) : SettingsViewHolder(itemView) {
    override fun isOpened(): Boolean = AppServices.getConsent().getInt("use_test_server") != 0

    override fun setOpened(opened: Boolean) = AppServices.getConsent().setInt(if (opened) 1 else 0, "use_test_server")
}

/** The ads provider indicator switch (the debug label over each ad). */
class ToggleItemViewHolder(itemView: View) : SettingsViewHolder(itemView) {
    override fun isOpened(): Boolean = AdIndicatorHelper.showAdProviderIndicator

    override fun setOpened(opened: Boolean) {
        AdIndicatorHelper.showAdProviderIndicator = opened
    }
}

/** The dark mode row: the chosen mode's icon and name under the title; a click shows the theme settings over the tabs. */
class NormalViewHolder(itemView: View) : ViewabilityViewHolder(itemView) {
    override fun onItemBound(item: ListItem) {
        val mode = DarkModeManager.getDarkMode()
        itemView.findViewById<ImageView>(R.id.setting_icon)!!.setImageResource(mode.icon)
        itemView.findViewById<TextView>(R.id.setting_title)!!.setText(R.string.dark_mode)
        itemView.findViewById<TextView>(R.id.setting_sub_title)!!.setText(mode.label)
        itemView.setOnClickListener(ClickListenerAdapter {
            EventBus.post(ShowFragmentEvent(ThemeSettingsFragment(), R.anim.fragment_enter_anim_default, R.anim.fragment_exit_anim_default))
        })
    }
}

class VersionViewHolder(itemView: View) : ViewabilityViewHolder(itemView)

class LanguageViewHolder(itemView: View) : ViewabilityViewHolder(itemView)

class PrivacyViewHolder(itemView: View) : ViewabilityViewHolder(itemView)

class AboutViewHolder(itemView: View) : ViewabilityViewHolder(itemView)

class ShareViewHolder(itemView: View) : ViewabilityViewHolder(itemView)
