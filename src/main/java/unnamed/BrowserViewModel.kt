package unnamed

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

    fun dispatch(action: Action) {
        when (action) {
            Action.Go -> if (url.value.isNotBlank()) sendAction(Command.Load(url.value.trim()))
            Action.Back -> sendAction(Command.GoBack)
        }
    }
}
