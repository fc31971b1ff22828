package unnamed

/** A poll-text edit that may still be waiting to be applied ([pending]) or was cancelled. */
class PollTextEditorTask {
    var pending = false
    var cancelled = false
}
