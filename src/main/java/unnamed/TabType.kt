package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.opera.app.sports.R

/**
 * The home screen's tab kinds, in their default order. [key] is the "type" a remote `home_tabs_config_2` entry names.
 */
enum class TabType(
    val key: String,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    val fragmentClass: Class<out Fragment>,
    /** A reselected tab of this kind tells its ReselectableFragment. */
    @JvmField val supportsReselect: Boolean,
) {
    NEWS("news", R.string.tab_news, R.drawable.ic_tab_news, NewsTabFragment::class.java, true),
    SCORES("scores", R.string.tab_scores, R.drawable.ic_tab_scores, ApexFootballFragment::class.java, true),
}
