package unnamed

/**
 * The English status description of a match (statusDescriptionEn) for the descriptions the
 * football code tells apart; any other description has none.
 */
enum class SpecificInfoStatus(val description: String) {
    Halftime("Halftime"),
    Postponed("Postponed"),
    ;

    companion object {
        fun fromString(description: String?): SpecificInfoStatus? =
            entries.firstOrNull { it.description == description }
    }
}
