package unnamed

import kotlinx.parcelize.Parcelize

/** A web tab of a match or competition: the tab's page id, whose page it is, its title and extra query. */
@Parcelize
data class PageInfo(
    val pageId: String,
    val matchId: Long,
    val tabTitle: String?,
    val extra: String?,
) : BasePageInfo(pageId, tabTitle)
