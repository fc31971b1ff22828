package unnamed

/** The chat server's host and port ("traffic-routing-server-name" / "-port" in the hype preferences). */
data class HostConfig(val host: String, val port: Int)
