package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The in-app browser's address bar: [url] holds the field's text; Go loads it and Back steps back
 * in the page history. The screen carries the commands out on its WebView.
 */
class BrowserViewModel : ActionViewModel<BrowserViewModel.Command>() {

    sealed class Action {
        object Go : Action()
        object Back : Action()
    }

    sealed class Command {
        data class Load(val url: String) : Command()
        object GoBack : Command()
    }

    val url = MutableStateFlow("")

    val commands get() = uiActions

    /** Records the browser's usage events (a submitted search). */
    val stats = StatsManager()

    /** The address field's text, which a search submits. */
    val query get() = url

    val searchState = MutableStateFlow(SearchContract.State(false, null))

    /** The running search, if any. */
    var searchJob: Job? = null

    /** A search loads its query in the browser, as Go does with the field's text. */
    fun dispatch(action: SearchContract.Action) {
        when (action) {
            is SearchContract.Action.Search -> {
                url.value = action.query
                dispatch(Action.Go)
            }
        }
    }

    fun dispatch(action: Action) {
        when (action) {
            Action.Go -> if (url.value.isNotBlank()) sendAction(Command.Load(url.value.trim()))
            Action.Back -> sendAction(Command.GoBack)
        }
    }
}
