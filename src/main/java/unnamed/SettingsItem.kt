package unnamed

/**
 * One toggle row of the settings list; type names the setting the row shows.
 */
class SettingsItem(val type: Int) : ListItem() {

    override fun viewType(): Int = SettingsViewHolder.VIEW_TYPE

    companion object {
        const val NOTIFICATIONS = 0
        const val NEWSBAR = 1
        const val SELECT_LANGUAGE = 2
        const val DARK_MODE = 3
        const val PRIVACY_POLICY = 4
        const val ABOUT_US = 5
        const val SHARE = 6
        const val VERSION = 7
        const val TEST_SERVER = 8
        const val ADS_PROVIDER_INDICATOR = 9
    }
}
