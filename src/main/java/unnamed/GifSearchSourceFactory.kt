/*
 * Each invoke builds a new paging source for the fixed query. Its loader passes the page position
 * and limit on to the search call of the repository's GIF API.
 */
package unnamed

import androidx.paging.PagingSource
import com.opera.hype.gif.TenorGifMediaData

/** Makes the paging source of one GIF search. */
class GifSearchSourceFactory(
    private val repository: TenorGifPager,
    private val query: String
) : () -> PagingSource<Int, TenorGifMediaData> {
    /**
     * Paging cannot reuse a source after it is invalidated, so every call returns a new one.
     */
    override fun invoke(): PagingSource<Int, TenorGifMediaData> =
        TenorGifPagingSource { pos, limit -> repository.gifApi.search(query, pos, limit) }
}
