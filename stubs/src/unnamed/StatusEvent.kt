// Stand-in for the status events of the library whose status-update task TaskRunnable3 kind 14 held (the library is
// not identified and not available): an event is an update carrying its payload.
package unnamed

sealed class StatusEvent {
    class Update(@JvmField val data: Any?) : StatusEvent()
}
