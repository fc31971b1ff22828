package unnamed

import com.opera.hype.net.Requests

/** The chat's request sender as a dependency of its own (ServiceFactory5 kind 5). */
class RequestsClient(@JvmField val requests: Requests)
