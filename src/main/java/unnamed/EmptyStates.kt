package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.opera.app.sports.R

/**
 * The feed's empty-state placeholders by type: 1 nothing to show, 3 no network, 4 the load failed
 * for another reason. The two failure types offer a retry.
 */
object EmptyStates {
    @JvmStatic
    @DrawableRes
    fun iconRes(type: Int): Int =
        if (type == 3) R.drawable.ic_no_network_icon else R.drawable.ic_image_view_placeholder

    @JvmStatic
    @StringRes
    fun messageRes(type: Int): Int = when (type) {
        3 -> R.string.no_network_empty_page_reason
        4 -> R.string.no_reason_empty_page_reason
        else -> R.string.no_content
    }

    @JvmStatic
    fun hasRetry(type: Int): Boolean = type == 3 || type == 4
}
