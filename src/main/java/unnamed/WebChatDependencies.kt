package unnamed

import com.opera.hype.webchat.WebChatRepository
import javax.inject.Provider

/** The providers a web chat button view model is built from. */
internal class WebChatDependencies(
    val dispatchersProvider: Provider<CoroutineDispatchers>,
    val webChatRepositoryProvider: Provider<WebChatRepository>,
    val domainSessionCacheProvider: Provider<DomainSessionCache>,
    val urlSessionCacheProvider: Provider<ChatCache>,
    val webChatButtonTooltipControllerProvider: Provider<WebChatTooltipController>,
    val statsProvider: Provider<StatsEventLogger>,
    val viewModelScopeProviderProvider: Provider<ViewModelScopeProvider>,
)
