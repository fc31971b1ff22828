/*
 * Runs a GIF search for searchTerm through the pager's repository, against the v1/search path.
 */
package unnamed

suspend fun TenorGifPager.searchGifs(
    searchTerm: String,
    dataSource: String?
) = repository.get("v1/search", dataSource, SearchQuery(searchTerm))
