/*
 * Forwards a view click to whatever URLSpan the shared reference holds when it is invoked, so the
 * span can be assigned later.
 */
package unnamed

import android.text.style.URLSpan
import android.view.View
import kotlin.jvm.internal.Ref

class UrlSpanClickAction(val holder: Ref.ObjectRef<URLSpan>) : Function1<View, Unit> {
    override fun invoke(view: View) {
        holder.element.onClick(view)
    }
}
