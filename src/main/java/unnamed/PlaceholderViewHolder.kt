package unnamed

import android.view.View

/** The empty row shown while the scores list loads; it binds nothing. */
class PlaceholderViewHolder(view: View) : BaseViewHolder(view)
