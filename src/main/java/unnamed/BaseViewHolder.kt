package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The common base of the app's list rows: a RecyclerView holder over the row's root view. */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
