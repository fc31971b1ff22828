package unnamed

import android.view.View

/** Base of the view holders that keep a binding (ViewBindingHolder, TournamentHeaderViewHolder). */
open class ItemViewHolder(view: View) : BaseViewHolder(view)
