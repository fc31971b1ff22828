package unnamed

/** The kind of odds offered on a match (odds/batch `name`); [key] is that name. */
enum class OddsType {
    WinDrawLose,
    Handicap,
    OverUnder;

    val key: String get() = name

    companion object {
        /** The type named [name]; null for a name the app doesn't know. */
        fun fromString(name: String): OddsType? = entries.firstOrNull { it.key == name }
    }
}
