package unnamed

/**
 * One row of the settings list; its type names the setting the row shows and is its view type (SettingsType).
 */
class SettingsItem(private val settingType: Int) : Item() {

    override fun getType(): Int = settingType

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
