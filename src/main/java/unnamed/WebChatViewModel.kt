package unnamed

import com.opera.hype.webchat.WebChatRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.lifecycle.SavedStateHandle

/**
 * The chat button of the web browser (WebBrowserFragment): BaseWebChatButtonViewModel decides,
 * page by page, whether the page has a web chat and shows the button with its tooltip; a click on
 * the button asks the screen to open the chat of the page shown.
 */
internal class WebChatViewModel(
    savedStateHandle: SavedStateHandle,
    dispatchers: CoroutineDispatchers,
    webChatRepository: WebChatRepository,
    domainSessionCache: DomainSessionCache,
    urlSessionCache: ChatCache,
    tooltipController: WebChatTooltipController,
    stats: StatsEventLogger,
    viewModelScopeProvider: ViewModelScopeProvider
) : BaseWebChatButtonViewModel(
    savedStateHandle,
    dispatchers,
    webChatRepository,
    domainSessionCache,
    urlSessionCache,
    tooltipController,
    stats,
    viewModelScopeProvider
) {
    sealed interface Action {
        object OpenChat : Action
    }

    sealed interface Command {
        /** Open the web chat of the page at [url]. */
        data class Open(val url: String) : Command

        /** Close the web chat that is open. */
        object Close : Command
    }

    data class ButtonState(val visible: Boolean, val tooltipText: SelectionDetails?)

    /** What the screen is told to do with the chat; it listens through observeWithLifecycle. */
    val commands = ArrayList<UiActionListener<Command>>()

    val buttonState: Flow<ButtonState> = uiState.map { ButtonState(it.isButtonVisible, it.tooltipMessage) }

    /** The page shown last; the button is shown only for it. */
    private var pageUrl = ""

    /** A new page: hides the button and checks whether the page has a web chat. */
    fun updateUrl(url: String) {
        pageUrl = url
        onPageLoaded(url)
    }

    fun dispatch(action: Action) {
        when (action) {
            Action.OpenChat -> if (pageUrl.isNotEmpty()) sendCommand(Command.Open(pageUrl))
        }
    }

    private fun sendCommand(command: Command) {
        // A copy, so a listener may unregister while the command is handed out.
        for (listener in ArrayList(commands)) listener.accept(command)
    }
}
