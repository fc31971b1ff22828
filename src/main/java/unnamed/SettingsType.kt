package unnamed

/** The view types of the settings list (SettingsViewHolderFactory): each is the type of the SettingsItem it shows. */
object SettingsType {
    const val TOGGLE_SETTING = SettingsItem.NOTIFICATIONS
    const val ALTERNATE_TOGGLE_SETTING = SettingsItem.NEWSBAR
    const val LANGUAGE = SettingsItem.SELECT_LANGUAGE
    const val NORMAL_SETTING = SettingsItem.DARK_MODE
    const val PRIVACY_POLICY = SettingsItem.PRIVACY_POLICY
    const val ABOUT_US = SettingsItem.ABOUT_US
    const val SHARE = SettingsItem.SHARE
    const val VERSION = SettingsItem.VERSION
    const val TOGGLE_ROW = SettingsItem.TEST_SERVER
    const val TOGGLE_ITEM = SettingsItem.ADS_PROVIDER_INDICATOR
}
