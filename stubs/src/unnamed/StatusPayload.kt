// Stand-in for the payload of that library's status updates (see StatusEvent): the status and its code.
package unnamed

class StatusPayload(@JvmField val status: Status) {
    class Status(@JvmField val code: Int)
}
