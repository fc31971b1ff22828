package com.opera.app.sports

import java.io.File
import java.net.ServerSocket
import java.net.Socket

/**
 * Starts one of the replacement servers of stubs/ (`python3 <script> PORT <data>`) on a free port of this machine for
 * a test (or on [port], as a server started again does), and stops it on close(). Its output goes to target/<script>-<port>.log.
 */
class ReplacementServer(script: String, data: String, val port: Int = ServerSocket(0).use { it.localPort }) : AutoCloseable {
    val url: String get() = "http://127.0.0.1:$port/"
    private val process: Process = ProcessBuilder("python3", script, port.toString(), data)
        .redirectErrorStream(true)
        .redirectOutput(File("target").apply { mkdirs() }.resolve("${File(script).nameWithoutExtension}-$port.log"))
        .start()

    init {
        val end = System.currentTimeMillis() + 15_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(process.isAlive && System.currentTimeMillis() < end) { "$script did not start" }
            Thread.sleep(100)
        }
    }

    override fun close() {
        process.destroy()
    }
}
