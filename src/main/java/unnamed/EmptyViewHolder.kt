package unnamed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row of a view type no holder factory knows: an empty view of the given size (-2: wrap content). */
class EmptyViewHolder(context: Context, width: Int, height: Int) :
    ViewabilityViewHolder(View(context).apply { layoutParams = RecyclerView.LayoutParams(width, height) })
