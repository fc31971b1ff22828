/*
 * Loads one page for a Room limit-offset source: registers its observer if needed, then does an
 * initial load when the count is unknown, otherwise a load limited by the known count.
 */
package unnamed

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.withTransaction

suspend fun <Value : Any> LimitOffsetPagingSource<Value>.loadPage(params: LoadParams<Int>): LoadResult<Int, Value> = observer.registerIfNecessary(db).let {
    val limit = itemCount.get()
    try {
        when (limit) {
            // Item count not known yet: the first load runs inside a transaction
            -1 -> db.withTransaction {
                initialLoad(params)
            }
            else -> nonInitialLoad(params, limit)
        }
    } catch (e: Exception) {
        // Any exception from either load becomes an error result instead of propagating to the
        // pager.
        LoadResult.Error(e)
    }
}
