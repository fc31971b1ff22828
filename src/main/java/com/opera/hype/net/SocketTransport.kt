/*
 * Carries a connection's commands and responses over a TLS socket. Construction runs in source
 * order: tag the thread, connect and verify the socket, build the writer and reader on its
 * streams, then start their threads. Outgoing requests first pass the connection's interceptor,
 * which may answer them without touching the socket. destroy stops both threads before closing the
 * socket.
 */
package com.opera.hype.net

import android.net.TrafficStats
import android.os.Trace
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.launch
import unnamed.CommandTask
import unnamed.Logger
import unnamed.Packet
import unnamed.PacketReader
import unnamed.PacketWriter
import unnamed.ResponseData

internal class SocketTransport(
    private val connection: SocketConnection,
    host: String, port: Int
) : Connection.Transport {

    init {
        val uiTag = 1
        // Tags traffic from the constructing thread for network statistics; this runs before the
        // socket is created, so the connect is counted under the tag.
        TrafficStats.setThreadStatsTag(uiTag)
    }

    private val socket = createSocket(host, port)
    /**
     * Write failures go to the transport listener as errors.
     */
    private val writer = PacketWriter(socket.outputStream, connection.gson) { connection.transportListener.onGotError(it) }
    private val reader = PacketReader(socket.inputStream, connection.gson, connection.transportListener)

    init {
        startSocketThreads()
    }

    override fun deliverResponse(response: ResponseData) {
        writer.add(response)
    }

    override suspend fun send(request: CommandTask<*>) {
        // A request the interceptor handled is never written to the socket.
        if (!intercept(request)) {
            writer.add(request)
        }
    }

    /**
     * Returns true when the packet must not be sent. That happens when the interceptor gave a
     * response, or threw an IOException that is reported as a transport error. A null response or
     * any other throwable returns false, and the packet goes out normally.
     */
    suspend fun intercept(packet: Packet): Boolean {
        val response = try {
            connection.transportConfig.intercept(packet) ?: return false
        } catch (e: IOException) {
            "Intercepted request: $packet. Error: $e".also {
                Logger.tag("Net/Interceptor").error(it)
            }
            // Listener calls are launched on the transport dispatcher instead of running in the
            // caller's coroutine.
            connection.transportScope.launch(connection.transportDispatcher) {
                connection.transportListener.onGotError(e)
            }
            return true
        } catch (e: Throwable) {
            "Got unexpected error while intercepting a request: $packet. Error: $e".also {
                Logger.tag("Net/Interceptor").info(it)
            }
            return false
        }
        "Intercepted request: $packet. Response: $response".also {
            Logger.tag("Net/Interceptor").info(it)
        }
        connection.transportScope.launch(connection.transportDispatcher) {
            connection.transportListener.onGotResponse(response)
        }
        return true
    }

    @Throws(IOException::class)
    override fun destroy() {
        writer.stop()
        reader.stop()
        socket.close()
    }

    private fun createSocket(host: String, port: Int): SSLSocket {
        val socket = try {
            Trace.beginSection("Create socket")
            createSocket(port, host)
        } finally {
            Trace.endSection()
        }
        try {
            Trace.beginSection("Verify socket")
            val hv = HttpsURLConnection.getDefaultHostnameVerifier()
            val session = socket.session
            // Reading the session starts the handshake if needed, but the host name is checked
            // here with the default HTTPS verifier. On a mismatch the socket is closed before
            // throwing.
            if (!hv.verify(host, session)) {
                socket.close()
                throw SSLHandshakeException(
                    "Expected $host, found ${session.peerPrincipal}"
                )
            }
        } finally {
            Trace.endSection()
        }
        return socket
    }

    private fun startSocketThreads() {
        writer.apply {
            running = true
            thread.start()
        }
        reader.apply {
            running = true
            thread.start()
        }
    }

    companion object {

        fun createSocket(port: Int, host: String): SSLSocket {
            val socket = Socket()
            // Twenty seconds is 20000 ms, and this bounds only the TCP connect.
            val timeoutMillis = TimeUnit.SECONDS.toMillis(20L).toInt()
            socket.connect(InetSocketAddress(host, port), timeoutMillis)
            // The true flag makes closing the TLS socket also close the plain socket under it.
            return (SSLSocketFactory.getDefault() as SSLSocketFactory).createSocket(socket, host, port, true) as SSLSocket
        }
    }

}
