package unnamed

import java.util.Date
import kotlinx.parcelize.Parcelize

/** A day of the scores pager. */
@Parcelize
data class DayPageInfo(
    override val id: String,
    override val title: String?,
    val startTimeOfDay: Date,
) : BasePageInfo(id, title)
