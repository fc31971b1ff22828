package unnamed

/** A group's name row of a sports list (GroupNameViewHolder); a tap posts [GroupNameClickEvent]. */
class GroupItem(val name: String?) : ListItem() {
    override fun viewType(): Int = VIEW_TYPE

    companion object {
        @JvmField
        val VIEW_TYPE = registerType(GroupItem::class.java, "group_name")
    }
}

/** Posted on the EventBus when a group's name row is tapped. */
class GroupNameClickEvent

/** A row of two side-by-side layouts (LayoutViewHolder). */
class LayoutItem : ListItem() {
    override fun viewType(): Int = VIEW_TYPE

    companion object {
        @JvmField
        val VIEW_TYPE = registerType(LayoutItem::class.java, "layout")
    }
}

/** A home/away comparison row (CompareViewHolder). */
class CompareItem : ListItem() {
    override fun viewType(): Int = VIEW_TYPE

    companion object {
        @JvmField
        val VIEW_TYPE = registerType(CompareItem::class.java, "compare")
    }
}

/** A team's statistics card (TeamStatsViewHolder). */
class TeamStatsItem : ListItem() {
    override fun viewType(): Int = VIEW_TYPE

    companion object {
        @JvmField
        val VIEW_TYPE = registerType(TeamStatsItem::class.java, "team_stats")
    }
}
