/*
 * Loads one page of a Room query by wrapping it in LIMIT/OFFSET, with both derived from the paging
 * key and load type, then reports neighbouring keys and item counts so paging can continue in
 * either direction.
 */
package unnamed

import android.database.Cursor
import kotlin.math.max

object LimitOffsetPager {
    val EMPTY_PAGE = LoadResult.Empty<Any, Any>()

    fun <Value : Any> queryPage(
        params: LoadParams<Int>,
        sourceQuery: SqlQuery,
        db: RoomDatabase,
        itemCount: Int,
        convertRows: (Cursor) -> List<Value>
    ): LoadResult.Page<Int, Value> {
        val key = params.key ?: 0
        // For Prepend, a key below pageSize caps the limit at key; e.g. key 7, pageSize 10 reads
        // rows 0–6.
        val limit: Int = if (params is LoadParams.Prepend && key < params.pageSize) {
            key
        } else {
            params.pageSize
        }
        // Prepend reads the rows ending at key, Append starts at key, and Refresh clamps an
        // out-of-range key; e.g. Prepend key 25 with pageSize 10 gives offset 15, and Refresh key
        // 120 with itemCount 100 gives offset 90.
        val offset: Int = when (params) {
            is LoadParams.Prepend -> if (key < params.pageSize) 0 else key - params.pageSize
            is LoadParams.Append -> key
            is LoadParams.Refresh -> if (key >= itemCount) {
                // If invalid, just try to load the last page.
                max(0, itemCount - params.pageSize)
            } else {
                key
            }
        }
        val sql = "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $limit OFFSET $offset"
        val query = SqlQuery.acquire(sourceQuery.argCount, sql)
        // The wrapped query keeps the source's bind arguments, so they must be copied before it
        // runs.
        query.copyArgs(sourceQuery)
        val cursor = db.query(query, null)
        // The cursor is closed and the acquired query released even if convertRows throws.
        return try {
            val data = convertRows(cursor)
            val nextPosToLoad = offset + data.size
            // A page shorter than limit, or one reaching itemCount, gets a null nextKey, which
            // ends appending.
            LoadResult.Page(
                data = data,
                prevKey = offset.takeIf { it > 0 && data.isNotEmpty() },
                nextKey = nextPosToLoad.takeIf { data.isNotEmpty() && data.size >= limit && it < itemCount },
                itemsBefore = offset,
                itemsAfter = max(0, itemCount - nextPosToLoad)
            )
        } finally {
            cursor.close()
            query.release()
        }
    }

}
