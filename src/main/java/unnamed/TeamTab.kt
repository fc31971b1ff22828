package unnamed

/** The pages of the onboarding team picker: suggested teams, then teams of the user's country. */
enum class TeamTab {
    SUGGESTED,
    LOCAL,
}
