package unnamed

import android.text.style.URLSpan
import android.view.View

/**
 * Forwards clicks to the span held when the click happens.
 */
class UrlSpanClickAction(val holder: SequenceData2<URLSpan>) : Function1<View, Unit> {
    override fun invoke(view: View) {
        holder.value.onClick(view)
    }
}
