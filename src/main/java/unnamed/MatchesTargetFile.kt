package unnamed

object MatchesTargetFile : (ListItem) -> Boolean {
    override fun invoke(item: ListItem): Boolean = with(item.info.change) {
        // A null change never matches, and the short-name check runs before fqNameOf().
        this != null && name == TARGET.shortName() && fqNameOf() == TARGET
    }
}
