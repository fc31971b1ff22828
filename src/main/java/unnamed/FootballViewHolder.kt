package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row holder of a football team list. */
abstract class FootballViewHolder(view: View) : RecyclerView.ViewHolder(view)
