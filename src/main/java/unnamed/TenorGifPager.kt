/*
 * Pages trending GIFs in pages of 50, prefetching when 25 remain, without placeholders.
 */
package unnamed

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.opera.hype.gif.TenorGifMediaData
import kotlinx.coroutines.flow.Flow

class TenorGifPager(
    val gifApi: GifApi
) {

    fun pagingData(): Flow<PagingData<TenorGifMediaData>> {
        val config = PagingConfig(pageSize = 50, prefetchDistance = 25, enablePlaceholders = false)
        // Pager needs a factory because it builds a new TenorGifPagingSource whenever the data is
        // invalidated.
        val pagingSourceFactory = { TenorGifPagingSource(gifApi::trending) }
        return Pager(config, pagingSourceFactory = pagingSourceFactory).flow
    }
}
