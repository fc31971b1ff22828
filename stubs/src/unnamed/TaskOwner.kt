// Stand-in for an analytics library's task owner (takes the result a queued task produced); the library is not available.
package unnamed

fun interface TaskOwner {
    fun accept(result: PendingResult)
}
