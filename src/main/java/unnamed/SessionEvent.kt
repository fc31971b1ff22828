/*
 * A session-start event that pairs session data with application info. It compares and hashes by
 * value, like a data class.
 */
package unnamed

internal class SessionEvent(
    val sessionData: SessionData,
    val applicationInfo: ApplicationInfo2) {
    /**
     * This is fixed for every instance, so equality in practice depends only on the two
     * constructor values.
     */
    val eventType: EventType = EventType.SESSION_START

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionEvent) return false
        return eventType == other.eventType &&
            sessionData == other.sessionData &&
            applicationInfo == other.applicationInfo
    }

    override fun hashCode(): Int {
        // The standard 31-multiplier combination covers the same three fields as equals, so equal
        // events get equal hash codes.
        var result = eventType.hashCode()
        result = 31 * result + sessionData.hashCode()
        result = 31 * result + applicationInfo.hashCode()
        return result
    }

    override fun toString(): String =
        "SessionEvent(eventType=$eventType, sessionData=$sessionData, applicationInfo=$applicationInfo)"
}
