package unnamed

/** Payloads of the message list's selection. */
object MessageSelectionController {
    /** Rebinds a row with its like counter [shown] or hidden, so the change is animated. */
    data class SelectionLikeStatus(val shown: Boolean)
}
