package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row that keeps the item it shows. */
open class IdentifiedHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var item: Any? = null
}
