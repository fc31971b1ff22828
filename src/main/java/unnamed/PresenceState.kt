package unnamed

/** Whether the user is at the device (unlocked, screen on), as UserPresenceReceiver last saw it. */
class PresenceState {
    @JvmField
    @Volatile
    var userPresent = false
}
