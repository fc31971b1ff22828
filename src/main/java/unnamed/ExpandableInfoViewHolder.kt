package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A row whose [details] open and close with [toggleButton]. */
class ExpandableInfoViewHolder(itemView: View, val toggleButton: TextView, val details: View) :
    RecyclerView.ViewHolder(itemView)
