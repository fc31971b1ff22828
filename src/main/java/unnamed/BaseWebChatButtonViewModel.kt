/*
 * Shows a web chat button on pages whose domain and URL match a web chat, hides it again after a
 * delay, and attaches a tooltip. onPageLoaded resets the state and checks the two session caches.
 * It then runs a coroutine that asks the repository for a URL matcher, records the results in
 * those caches, publishes the URL, and after one second shows the button through onButtonClicked
 * and starts a tooltip fetch. State and URL are bound to the SavedStateHandle, so init restarts
 * the hide timer when a restored state has the button visible. The page check and the hide timer
 * share pageLoadedJob, so starting either one cancels the other.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle

import android.net.Uri
import android.os.Parcelable
import com.opera.hype.webchat.WebChatRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import kotlin.coroutines.coroutineContext

open class BaseWebChatButtonViewModel internal constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: CoroutineDispatchers,
    private val webChatRepository: WebChatRepository,
    private val domainSessionCache: DomainSessionCache,
    private val urlSessionCache: ChatCache,
    tooltipController: WebChatTooltipController,
    private val stats: StatsEventLogger,
    viewModelScopeProvider: ViewModelScopeProvider
) : ActionViewModel<BaseWebChatButtonViewModel.UiEvent>() {
    /**
     * Supplies the tooltip for a page; a null result leaves tooltipMessage null, so no tooltip is
     * shown.
     */
    interface TooltipProvider {
        suspend fun fetchTooltip(domain: String, url: String): SelectionDetails?
    }

    /**
     * Parcelable so that the state can be kept in the SavedStateHandle.
     */
    @Parcelize
    data class State(
        val isButtonVisible: Boolean = false,
        val tooltipMessage: SelectionDetails? = null
    ) : Parcelable

    sealed interface UiEvent {
        data class OpenWebChat(val url: String) : UiEvent
    }

    private val tooltipController: TooltipProvider = tooltipController
    private var pageLoadedJob: Job? = null
    private var webchatToolTipJob: Job? = null
    private val viewModelScope = viewModelScopeProvider.invoke(this)
    private val state = savedStateHandle.bindState("state", State(), viewModelScope)
    val uiState = state.asStateFlow()
    /**
     * An empty string means no page with a web chat is known, and both click handlers then do
     * nothing.
     */
    private val currentUrl = savedStateHandle.bindState("url", "", viewModelScope)

    init {
        if (state.value.isButtonVisible) {
            scheduleHideButton()
        }
    }

    /** Opens the web chat of the current page, once the page is known to have one. */
    fun onChatButtonClicked() {
        val url = currentUrl.value
        if (url.isNotEmpty()) sendAction(UiEvent.OpenWebChat(url))
    }

    /** A scroll of the page hides the tooltip; the button stays as it is. */
    fun onScroll() {
        if (state.value.tooltipMessage != null) {
            state.value = state.value.copy(tooltipMessage = null)
        }
    }

    /**
     * Shows the button and tracks SHOWN only on the change from hidden to visible; if the button
     * is already visible, it only restarts the hide timer.
     */
    fun onButtonClicked() {
        if (currentUrl.value.isEmpty()) return
        if (state.value.isButtonVisible) {
            scheduleHideButton()
        } else {
            state.value = State(isButtonVisible = true)
            stats.track(StatsEvent.WebChat.Button.Action.SHOWN)
            scheduleHideButton()
        }
    }

    /**
     * Reuses pageLoadedJob, so calling this cancels a running page check; after 10 000 ms it
     * replaces the whole state, which drops any tooltip as well.
     */
    private fun scheduleHideButton() {
        pageLoadedJob?.cancel()
        pageLoadedJob = viewModelScope.launch {
            delay(10_000)
            state.value = State(isButtonVisible = false)
            pageLoadedJob?.cancel()
            webchatToolTipJob?.cancel()
        }
    }

    /**
     * Returns from the caches only when both the domain and the URL are flagged true; otherwise it
     * queries the repository and caches both answers. For example, a domain with a matcher but a
     * non-matching URL caches tooltipAvailable false, so a later onPageLoaded for that URL returns
     * early.
     */
    private suspend fun checkTooltipAvailable(domain: String, url: String): Boolean {
        val domainData = domainSessionCache[domain]
        if (domainData?.webChatAvailable == true && urlSessionCache[url]?.tooltipAvailable == true) {
            return true
        }
        val match = webChatRepository.getUrlMatcher(domain)
        domainSessionCache.setWebChatAvailable(domain, match != null)
        if (match == null) return false
        // Skips the matcher work if this check was cancelled while the repository was queried.
        coroutineContext.ensureActive()
        return withContext(dispatchers.io()) { match.matches2(url) }
            .also { urlSessionCache.setTooltipAvailable(url, it) }
    }

    fun onPageLoaded(url: String) {
        // Resets the button, tooltip, jobs and URL first, so a new page never keeps the previous
        // page's button.
        state.value = State(isButtonVisible = false)
        pageLoadedJob?.cancel()
        webchatToolTipJob?.cancel()
        currentUrl.value = ""
        if (url.isEmpty()) return
        val domain = Uri.parse(url).host
        if (domain.isNullOrEmpty()) return
        // Skip pages already known to have no web chat
        if (domainSessionCache[domain]?.webChatAvailable == false) return
        if (urlSessionCache[url]?.tooltipAvailable == false) return
        pageLoadedJob = viewModelScope.launch {
            if (checkTooltipAvailable(domain, url)) {
                // Keeps a check cancelled by a newer page load from publishing its URL.
                ensureActive()
                currentUrl.value = url
                delay(1000)
                onButtonClicked()
                webchatToolTipJob?.cancel()
                // Launched in viewModelScope rather than as a child and kept in its own field, so
                // onPageLoaded and the hide timer can cancel it directly.
                webchatToolTipJob = viewModelScope.launch {
                    val tooltip = tooltipController.fetchTooltip(domain, url)
                    state.value = state.value.copy(tooltipMessage = tooltip)
                }
            }
        }
    }

}
