package unnamed

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration

/** The line between the cards of a day's scores list, drawn in the list's vertical direction. */
class ScoresDividerDecoration(recyclerView: RecyclerView, context: Context) :
    MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL)
