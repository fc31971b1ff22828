// Stand-in for Google Datatransport's dropped-event record (datatransport-runtime is not served): why events were
// dropped.
package unnamed

class DroppedLogEvent {
    enum class Reason { REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR }
}
