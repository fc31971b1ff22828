package unnamed

import android.view.View

/**
 * The "see all results" row of the football search lists; its adapter sets the click.
 */
class SeeAllViewHolder(view: View) : FootballViewHolder(view)
