package unnamed

import androidx.appcompat.app.AppCompatDelegate
import com.opera.app.sports.R

/**
 * The dark-mode choice kept in "user_settings"/"dark_mode" ([value]) and the AppCompat night mode it applies;
 * [label] and [icon] show it in the theme settings.
 */
enum class DarkModeSetting(
    @JvmField val value: Int,
    @JvmField val appCompatCode: Int,
    @JvmField val label: Int,
    val icon: Int,
) {
    LIGHT(0, AppCompatDelegate.MODE_NIGHT_NO, R.string.theme_light, R.drawable.ic_theme_light),
    DARK(1, AppCompatDelegate.MODE_NIGHT_YES, R.string.theme_dark, R.drawable.ic_theme_dark),
    FOLLOW_SYSTEM(2, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, R.string.theme_follow_system, R.drawable.ic_theme_follow_system);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): DarkModeSetting = values().firstOrNull { it.value == value } ?: FOLLOW_SYSTEM
    }
}
