package unnamed

/** Hears the follow state of a match once a follow or unfollow has been made. */
fun interface FootballCallback {
    fun followStateUpdated(following: Boolean)
}
