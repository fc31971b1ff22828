/*
 * Loads the row highlight drawable from the message view's context, mutated so that changes to it
 * don't reach other drawables from that resource.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.opera.app.sports.R
import com.opera.hype.message.MessageViewHolder

internal class HypeMessageHighlightProvider(
    private val message: MessageViewHolder,
) : () -> Drawable {
    override fun invoke() =
        ContextCompat
            .getDrawable(message.itemView.context, R.drawable.hype_msg_row_highlight)!!
            .mutate()
}
