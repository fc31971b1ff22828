package unnamed

/** Launch progress: set once the launcher activity has been created in this process. */
object LaunchState {
    @JvmField
    var activityCreated = false
}
