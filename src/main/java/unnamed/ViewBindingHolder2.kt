package unnamed

import com.squareup.picasso.Picasso as i97
import unnamed.FootballTournamentHeaderBinding as ItemBinding

/**
 * Keeps the binding and i97 together for whoever binds items.
 */
class ViewBindingHolder2(val viewBinding: ItemBinding, val picasso: i97) :
    ItemViewHolder(viewBinding.root)
