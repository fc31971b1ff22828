package unnamed

import androidx.appcompat.app.AppCompatDelegate

/**
 * The dark-mode choice kept in "user_settings"/"dark_mode" ([value]) and the AppCompat night mode it applies.
 */
enum class DarkModeSetting(@JvmField val value: Int, @JvmField val appCompatCode: Int) {
    LIGHT(0, AppCompatDelegate.MODE_NIGHT_NO),
    DARK(1, AppCompatDelegate.MODE_NIGHT_YES),
    FOLLOW_SYSTEM(2, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): DarkModeSetting = values().firstOrNull { it.value == value } ?: FOLLOW_SYSTEM
    }
}
