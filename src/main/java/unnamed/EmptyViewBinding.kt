package unnamed

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Shows [emptyView] in place of this list while [isEmpty] says there is nothing to show. */
fun RecyclerView.bindEmptyView(emptyView: View, scope: CoroutineScope, isEmpty: Flow<Boolean>) {
    isEmpty.onEach { empty ->
        emptyView.isVisible = empty
        isVisible = !empty
    }.launchIn(scope)
}
