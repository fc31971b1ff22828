package unnamed

import androidx.appcompat.widget.SearchView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The current query text, then every change of it, until the collector stops. */
fun SearchView.queryTextChanges(): Flow<String?> = callbackFlow {
    trySend(query.toString())
    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?) = false

        override fun onQueryTextChange(newText: String?): Boolean {
            trySend(newText)
            return true
        }
    })
    awaitClose { setOnQueryTextListener(null) }
}
