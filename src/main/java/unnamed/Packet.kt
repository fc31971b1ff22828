package unnamed

/** One JSON line on the chat socket: a request, a command or a response. */
interface Packet : Loggable
