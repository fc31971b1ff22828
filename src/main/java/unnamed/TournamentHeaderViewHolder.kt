package unnamed

import com.squareup.picasso.Picasso

/**
 * Keeps the binding and Picasso together for whoever binds items.
 */
class TournamentHeaderViewHolder(val viewBinding: FootballTournamentHeaderBinding, val picasso: Picasso) :
    ItemViewHolder(viewBinding.root)
