package unnamed

import androidx.annotation.DrawableRes

/** One row of the match-info section: its icon, its title and the value it shows. */
data class InfoItem(
    @DrawableRes val iconRes: Int,
    val title: String,
    val content: String,
)
