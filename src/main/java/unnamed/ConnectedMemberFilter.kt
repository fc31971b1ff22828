/*
 * Accepts CONNECTED or any higher status; when requireAvailable is true, only AUTHENTICATED
 * passes.
 */
package unnamed

import com.opera.hype.net.Connection

class ConnectedMemberFilter(private val requireAvailable: Boolean) : (Connection.Status) -> Boolean {
    override fun invoke(status: Connection.Status): Boolean {
        return status >= Connection.Status.CONNECTED && (!requireAvailable || status == Connection.Status.AUTHENTICATED)
    }
}
