/*
 * Turns a football deep-link URI string into a navigation config. The host must be "football", the
 * path picks the destination, and query parameters supply ids, names and an optional tab. Team and
 * tournament links block the caller until the subscription availability flow emits its first
 * value, which is copied into the built model. An unknown path or a missing required parameter
 * yields null.
 */
package unnamed

import android.net.Uri
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.model.Tournament
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class FootballDeepLinkParser(
    val subscriptionAvailabilityProvider: SubscriptionAvailabilityProvider,
    val footballConfig: FootballConfig
) {
    fun parseDestination(uriString: String): BaseConfig? {
        // Any other host, or an unparsable string, rejects the link.
        val uri = Uri.parse(uriString)?.takeIf { it.host == "football" } ?: return null

        // Missing or non-numeric values become null; e.g. id=12a gives null, so the link is
        // dropped.
        fun Uri.getLongOrNull(key: String): Long? = getQueryParameter(key)?.toLongOrNull()

        // drop(1) removes the leading slash. Matching is by prefix, so "matchday" also maps to
        // Match and "teams" to Team; "follow_…" paths don't start with any earlier prefix, so they
        // reach their own branches.
        return when (uri.path?.drop(1)?.let {
            when {
                it.startsWith("match") -> DeepLinkDestination.Match
                it.startsWith("team") -> DeepLinkDestination.Team
                it.startsWith("tournament") -> DeepLinkDestination.Tournament
                it.startsWith("home") -> DeepLinkDestination.Home
                it.startsWith("follow_match") -> DeepLinkDestination.FollowMatch
                it.startsWith("follow_team") -> DeepLinkDestination.FollowTeam
                it.startsWith("follow_tournament") -> DeepLinkDestination.FollowTournament
                else -> null
            }
        }) {
            // Home needs no query parameters.
            DeepLinkDestination.Home -> FootballDeeplinkController(footballConfig)
            DeepLinkDestination.Match -> uri.getLongOrNull("id")?.let { id ->
                FootballDeeplinkCommand(id, uri.getQueryParameter("tab"), footballConfig)
            }
            DeepLinkDestination.Team -> {
                // runBlocking holds the calling thread until the first availability value arrives,
                // even when id or name later turn out to be missing.
                val isSubscriptionAvailable = runBlocking(EmptyCoroutineContext) {
                    subscriptionAvailabilityProvider.isAvailable().first()
                }
                // Both id and name are required, otherwise the result is null; flag URLs failing
                // isNotEmptyUrl are stored as null.
                uri.getLongOrNull("id")?.let { id ->
                    uri.getQueryParameter("name")?.let { name ->
                        Team(
                            id = id,
                            name = name,
                            shortName = uri.getQueryParameter("short_name"),
                            flag = uri.getQueryParameter("flag_url")?.takeIf(String?::isNotEmptyUrl),
                            country = uri.getQueryParameter("country"),
                            subscriptionAvailable = isSubscriptionAvailable
                        )
                    }
                }?.let { TeamDeepLink(it, uri.getQueryParameter("tab"), footballConfig) }
            }
            DeepLinkDestination.Tournament -> {
                val isSubscriptionAvailable = runBlocking(EmptyCoroutineContext) {
                    subscriptionAvailabilityProvider.isAvailable().first()
                }
                // Same rules as Team: id and name are required, and logo and flag URLs failing
                // isNotEmptyUrl become null.
                uri.getLongOrNull("id")?.let { id ->
                    uri.getQueryParameter("name")?.let { name ->
                        Tournament(
                            id = id,
                            name = name,
                            logoUrl = uri.getQueryParameter("logo_url")?.takeIf(String?::isNotEmptyUrl),
                            flagUrl = uri.getQueryParameter("flag_url")?.takeIf(String?::isNotEmptyUrl),
                            country = uri.getQueryParameter("country"),
                            subscriptionAvailable = isSubscriptionAvailable
                        )
                    }
                }?.let { TournamentDeepLink(it, uri.getQueryParameter("tab"), footballConfig) }
            }
            else -> null
        }
    }
}
