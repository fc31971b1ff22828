package unnamed

/** Start-up progress: set once MainActivity has created its UI. */
object StartupState {
    @JvmField
    var uiCreated = false
}
