package unnamed

/**
 * The row holder base of the football tournament and search lists: FootballViewHolder.
 */
typealias BindingViewHolder = FootballViewHolder
