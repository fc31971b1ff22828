package com.opera.hype.net

/** Drives the connection: connect, disconnect, and mark the session ready. */
object SessionController {
    interface Listener {
        fun connect()
        fun disconnect()
        fun markReady()
    }
}
