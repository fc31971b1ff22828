package unnamed

/** The scores list's view holders (FootballScoresAdapter) share the plain holder base. */
typealias ScoresViewHolder = BaseViewHolder
