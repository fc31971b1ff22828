/*
 * Builds an invite link for the current account as a dynamic link whose deep link carries the user
 * id plus any chat id and token. It first assembles a long link from the link config and builder
 * parameters. It then returns a cached short form if one exists, or else asks the dynamic-links
 * client to shorten it. A successful result is cached under the long link. On an ApiException, a
 * failure stat is tracked and the long link is returned. The result is null when there is no
 * account or no link config.
 */
package unnamed

import android.net.Uri
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.opera.hype.deeplink.DynamicLinkCache
import kotlinx.coroutines.flow.first
import javax.inject.Provider
import kotlinx.coroutines.tasks.await

class InviteLinkGenerator internal constructor(
        private val dynamicLinks: Provider<@JvmSuppressWildcards DynamicLinkBuilderFactory>,
        private val linkConfig: LinkConfig?,
        private val statsManager: @JvmSuppressWildcards StatsManager,
        private val accountManager: @JvmSuppressWildcards AccountManager,
        private val cache: DynamicLinkCache) {

    suspend fun createInviteLink(params: InviteFlow.Params?): Uri? {
        // Only the first emitted account state is read, so later sign-ins during the call are
        // ignored.
        val account = accountManager.accountState.first() ?: return null
        val pairs = arrayOf(
                "userId" to account.userId,
                "chatId" to params?.chatId,
                "token" to params?.token)
        val config = linkConfig?.data() ?: return null

        val builder = dynamicLinks.get().createDynamicLink()
        // Hosts under app.goo.gl or page.link are also stored as a bare domain.
        val domainUriPrefix = "https://" + config.domain
        if (domainUriPrefix.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl\$".toRegex()) ||
                domainUriPrefix.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link\$".toRegex())) {
            builder.builderParameters.putString("domain", domainUriPrefix.replace("https://", ""))
        }
        builder.builderParameters.putString("domainUriPrefix", domainUriPrefix)
        val linkParams = pairs.copyOf()
        // Only parameters with a value are appended, in sorted order.
        val linkBuilder = (config.linkAsUri.value as Uri).buildUpon()
        for ((key, value) in linkParams.sortedWith(ParamComparator())) {
            if (value != null) {
                linkBuilder.appendQueryParameter(key, value)
            }
        }
        val linkParameters = builder.linkParameters
        linkParameters.putParcelable("link", linkBuilder.build())
        linkParameters.putString("apn", config.apn)
        config.fallbackLink?.let { linkParameters.putParcelable("afl", Uri.parse(it)) }
        // The minimum version is put as an Int, so a value outside Int range wraps instead of
        // failing.
        config.minimumVersion?.let { linkParameters.putInt("amv", it.toInt()) }
        // For example, skipPreviewPage true stores efr=1 and false stores efr=0.
        linkParameters.putInt("efr", if (config.skipPreviewPage) 1 else 0)
        linkParameters.putString("utm_source", config.utmSource)
        DynamicLinksClient.checkParameters(builder.builderParameters)
        DynamicLinksClient.checkParameters(builder.builderParameters)
        val deepLink = builder.builderParameters.getParcelable<Uri>("dynamicLink") ?: run {
            Uri.Builder().apply {
                val prefix = Uri.parse(builder.builderParameters.getString("domainUriPrefix")!!)
                scheme(prefix.scheme)
                authority(prefix.authority)
                path(prefix.path)
                builder.builderParameters.getBundle("parameters")?.let { parameters ->
                    for (key in parameters.keySet()) {
                        parameters.get(key)?.let {
                            appendQueryParameter(key, it.toString())
                        }
                    }
                }
            }.build()
        }
        // A cache hit returns early, so a link that was shortened before makes no network call.
        cache.getShortenedLink(deepLink)?.let { return it }
        val generated = try {
            val parameters = builder.builderParameters
            // This IllegalArgumentException is not an ApiException, so it escapes instead of
            // falling back to the long link.
            if (parameters.getString("apiKey") == null) {
                throw IllegalArgumentException("Missing API key. Set with setApiKey().")
            }
            val client = builder.client
            DynamicLinksClient.checkParameters(parameters)
            // The await suspends until the short-link request completes, and a failed task is
            // rethrown here as its exception.
            val task: Task<*> = client.api.doWrite(DynamicLinksClient.ShortLinkCall(parameters))
            (task.await() as ShortLinkResult).shortLink
        } catch (e: ApiException) {
            Logger.forTag("DynamicLinkBuilder").error(e, "Couldn't generate short invite link")
            null
        }
        // Only a real short link is cached, so a failed attempt is retried on the next call for
        // the same long link.
        val link = if (generated != null) {
            cache.putShortenedLink(deepLink, generated)
            generated
        } else {
            statsManager.track(StatsEvent.Invite.Link.shortLinkFailed)
            deepLink
        }
        return link
    }
}
