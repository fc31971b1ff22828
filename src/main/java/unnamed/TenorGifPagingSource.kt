package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.opera.hype.gif.TenorGifMediaData
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException

/**
 * Pages GIF search results: [loadPage] gets the results from a position, which are parsed into
 * GIF media. Results without an obligatory variant are skipped.
 */
class TenorGifPagingSource(
    private val loadPage: (pos: Int, limit: Int) -> GifApi.Page
) : PagingSource<Int, TenorGifMediaData>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TenorGifMediaData> = try {
        val page = withContext(Dispatchers.IO) { loadPage(params.key ?: 0, params.loadSize) }
        val gifs = page.results.mapNotNull {
            TenorGifApi.parseMediaData(it.getString("id"), it.getJSONArray("media").getJSONObject(0))
        }
        LoadResult.Page(gifs, prevKey = null, nextKey = page.next)
    } catch (e: IOException) {
        LoadResult.Error(e)
    } catch (e: JSONException) {
        LoadResult.Error(e)
    }

    // A refresh starts again from the first page.
    override fun getRefreshKey(state: PagingState<Int, TenorGifMediaData>): Int? = null
}
