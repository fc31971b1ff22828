// Stand-in for a library's pending call (a call whose listener is told of its result); the library is not available.
package unnamed

class PendingCall {
    interface Listener
}
