package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.opera.app.sports.R

/**
 * The settings list that both settings buttons open over the tabs (OpenSettingsEvent): a [FeedPage] of the settings
 * rows. The developer switches join the list from the version row (VersionClickListener).
 */
class SettingsFragment : SettingsPageFragment() {

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sub_page, container, false)
        val items = arrayListOf(
            SettingsItem(SettingsItem.NOTIFICATIONS),
            SettingsItem(SettingsItem.NEWSBAR),
            SettingsItem(SettingsItem.SELECT_LANGUAGE),
            SettingsItem(SettingsItem.DARK_MODE),
            SettingsItem(SettingsItem.PRIVACY_POLICY),
            SettingsItem(SettingsItem.ABOUT_US),
            SettingsItem(SettingsItem.SHARE),
            SettingsItem(SettingsItem.VERSION),
        )
        val page = FeedPage(requireContext(), PageContext("settings", getTitle()), lifecycle, items)
        view.findViewById<ViewGroup>(R.id.container)!!.addView(page.createView(), ViewUtils.createMatchParentParams())
        return view
    }

    override fun isLightAppearance(): Boolean = !AppServices.getDarkModeManager().isDarkMode()

    override fun getTitle(): String = getString(R.string.settings)
}
