package unnamed

import com.squareup.picasso.Picasso
import unnamed.FootballTournamentHeaderBinding as ItemBinding

/**
 * Keeps the binding and Picasso together for whoever binds items.
 */
class TournamentHeaderViewHolder(val viewBinding: ItemBinding, val picasso: Picasso) :
    ItemViewHolder(viewBinding.root)
