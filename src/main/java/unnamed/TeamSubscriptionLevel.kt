package unnamed

/**
 * The football API's "sub_flag" of a team; value is the number sent.
 */
enum class TeamSubscriptionLevel(val value: Int) {
    Normal(0),
    Favourite(100),
    FavouriteNational(101),
}
