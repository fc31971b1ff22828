package unnamed

/** A scores row that hands its item to an optional click callback (ClickDispatcher4 kind 0). */
open class ScoresCallbackHolder {
    var callback: ((ScoresItem) -> Unit)? = null
}

/** One row of the scores list, as the row's click callback gets it. */
open class ScoresItem
