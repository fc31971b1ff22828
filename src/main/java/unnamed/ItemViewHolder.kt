package unnamed

import android.view.View

/** Base of the view holders that keep a binding (ViewBindingHolder, ViewBindingHolder2). */
open class ItemViewHolder(view: View) : BaseViewHolder(view)
