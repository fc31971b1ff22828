/*
 * Fetches each club's presentation in parallel, then hands a chat info built from it to the
 * repository's own scope for updating.
 */
package unnamed

import com.opera.hype.chat.ChatInfo
import com.opera.hype.club.protocol.ClubData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

suspend fun CoroutineScope.updateClubs(repository: ClubRepository, clubs: List<ClubData>) {
    clubs.map { data ->
        async {
            // A null presentation skips only this club; the other fetches go on.
            val presentation = repository.fetcher.fetchClubPresentation(data.id) ?: return@async
            val info = ChatInfo(
                id = data.id,
                presentation.validate()
            )
            // The update is launched in repository.scope, so awaitAll waits for the fetches but
            // not for these updates.
            repository.scope.launch(block = repository.updateChatBlock(info))
        }
    }.awaitAll()
}
