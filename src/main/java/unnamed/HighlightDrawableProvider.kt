/*
 * Supplies the row highlight drawable from the holder's item context. mutate() gives the drawable
 * its own state, so changes to it don't leak into other uses of the resource.
 */
package unnamed

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.opera.app.sports.R
import androidx.recyclerview.widget.RecyclerView

class HighlightDrawableProvider(val view: RecyclerView.ViewHolder) :
    Function0<Drawable> {
    override fun invoke(): Drawable {
        return ContextCompat.getDrawable(
            view.itemView.context, R.drawable.hype_msg_row_highlight
        )!!.mutate()
    }
}
