/*
 * Closes the previous snapshot's source handle with a null argument and returns the next snapshot
 * unchanged.
 */
package unnamed

internal suspend fun cachedPagingCoroutine(
    previous: PagedSnapshot,
    next: PagedSnapshot
): PagedSnapshot {
    previous.source.handle.close(null)
    return next
}
