/*
 * Waits until the recomposer is no longer open, then clears the view's composition-context tag if
 * it still refers to this recomposer. The clearing is in finally, so it also runs when the wait is
 * cancelled.
 */
package unnamed

import android.view.View
import com.opera.app.sports.R
import kotlinx.coroutines.flow.first

internal class WindowRecomposerUnsetJob(
    private val recomposer: Disposable2,
    private val view: View
) {
    suspend fun runJob() {
        try {
            recomposer.state.first { state -> !state.isOpen }
        } finally {
            if (WindowRecomposerViewHelper.compositionContextOf(view) === recomposer) {
                view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
            }
        }
    }
}
