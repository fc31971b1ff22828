/*
 * Yields unpinned buddies ranked by their index in the full list, so pinned ones leave gaps.
 */
package unnamed

internal suspend fun SequenceScope<UserWithContact>.ModifiedBuddiesCollector(buddiesWithoutBots: List<UserWithContact>) {
    buddiesWithoutBots.forEachIndexed { rank, uwc ->
        if (!uwc.user.isPinned()) {
            yield(uwc.copy(user = uwc.user.copy(ranking = rank)))
        }
    }
}
