package unnamed

/** The football screens a football deep link can lead to, by the first part of its path. */
enum class DeepLinkDestination {
    Match,
    Team,
    Tournament,
    Home,
    FollowMatch,
    FollowTeam,
    FollowTournament,
}
