/*
 * Runs Net against a real loopback ServerSocket. Its accept thread records each line the client
 * writes into fromClient and exposes a PrintWriter to the latest connection as toClient.
 * LineConnection gives Net the project's PacketWriter and PacketReader over that socket, and
 * MemoryQueue keeps queued commands in a list. setUp connects and waits for CONNECTED and an
 * accepted client socket. Each test then reads lines with nextLine, answers through toClient, and
 * moves the main looper's clock with idleFor to hit or miss Net's response deadline.
 */
package com.opera.hype.net

import android.os.Looper
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.opera.hype.net.protocol.Ping
import com.opera.hype.net.protocol.Protocol
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTrace
import unnamed.CommandQueue
import unnamed.CommandTask
import unnamed.PacketReader
import unnamed.PacketWriter
import unnamed.PriorityCommandTask
import unnamed.RequestException
import unnamed.ResponseData

/**
 * Net over a local line server: requests go out as `[id, "name", args]` lines, responses come
 * back as `[id, success, payload]`, and server commands are answered.
 */
@RunWith(RobolectricTestRunner::class)
class NetTest {

    private lateinit var server: ServerSocket
    private val fromClient = LinkedBlockingQueue<String>()
    @Volatile private var toClient: PrintWriter? = null
    /**
     * Dispatchers.Main runs on the Robolectric main looper, so Net's coroutines advance only while
     * a test idles it; SupervisorJob keeps one failing child from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val registry = CommandRegistry()
    private lateinit var gson: Gson
    private lateinit var net: Net

    /** The socket transport less TLS: the project's packet writer and reader over a plain socket. */
    private inner class LineConnection(listener: Connection.Listener) : BaseConnection(scope, listener) {
        /**
         * Called on each connect, so a reconnect opens a new socket, which the accept thread takes
         * as the new toClient.
         */
        override suspend fun createTransport(): Connection.Transport {
            val socket = Socket(InetAddress.getLoopbackAddress(), server.localPort)
            val writer = PacketWriter(socket.getOutputStream(), gson) { listener.onGotError(it) }
            val reader = PacketReader(socket.getInputStream(), gson, listener)
            listOf(writer, reader).forEach { it.running = true; it.thread.start() }
            return object : Connection.Transport {
                override fun deliverResponse(response: ResponseData) = writer.add(response)
                override suspend fun send(request: CommandTask<*>) = writer.add(request)
                override fun destroy() {
                    // Closing the socket ends the server's forEachLine for this connection, and
                    // the accept loop then waits for the next client.
                    writer.stop(); reader.stop(); socket.close()
                }
            }
        }
    }

    private class MemoryQueue : CommandQueue {
        private val items = ArrayList<PriorityCommandTask<Any>>()
        override val transientFlow: StateFlow<Boolean> = MutableStateFlow(false)
        /**
         * Returns the removed task, or null when no item has that id.
         */
        override suspend fun removeById(id: Long) =
            items.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let { items.removeAt(it) }
        override suspend fun add(command: PriorityCommandTask<Any>) { items.add(command) }
        override suspend fun restore() = items
        /**
         * Returns the transient items it dropped and keeps the rest for restore.
         */
        override fun removeTransient() =
            ArrayList(items.filter { it.command.isTransient }).also { items.removeAll(it) }
    }

    @Before
    fun setUp() {
        // As on a device that is not being traced. (Robolectric's tracing refuses a second async
        // section for a request that is sent again after a reconnect; a device's does not.)
        ShadowTrace.setEnabled(false)
        // Port 0 picks a free port on loopback only, and createTransport reads it back from
        // server.localPort.
        server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        Thread {
            // Serves one client at a time: the next socket is accepted only after the current
            // one's reading ends, which is what lets a reconnect be served.
            while (!server.isClosed) {
                // accept throws once tearDown closes the server, which ends the thread.
                val socket = try { server.accept() } catch (e: java.io.IOException) { break }
                // autoFlush makes each println reach the client at once.
                toClient = PrintWriter(socket.getOutputStream(), true)
                try {
                    // Returns at end of stream, or throws if the socket breaks; either way the
                    // loop goes back to accept.
                    BufferedReader(InputStreamReader(socket.getInputStream())).forEachLine { fromClient.put(it) }
                } catch (ignored: java.io.IOException) {
                }
            }
        }.start()
        // Ping is registered both as an outgoing command and with a handler for incoming ones; the
        // handler answers with success.
        registry.register("ping", Ping.Out::class)
        registry.registerHandler("ping", Ping.In::class) { Result.success() }
        // Net's own type adapters on a snake_case naming policy, which matches keys the tests read
        // such as protocol_version and status_code.
        gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .also { NetGson.registerTypeAdapters(it, registry) }.create()
        val factory = object : Connection.Factory {
            override fun create(listener: Connection.Listener): Connection = LineConnection(listener)
        }
        val noEncryption = object : Net.EncryptionDelegate {
            // Passes every request through unchanged.
            override suspend fun encrypt(request: PriorityCommandTask<*>) = request
        }
        net = Net(MemoryQueue(), scope, gson, registry, factory, lazyOf(noEncryption), lazyOf(emptySet()))
        net.connect()
        // Both conditions are needed: without an accepted socket, a test's first println would hit
        // a null toClient.
        await { net.connectionState.status == Connection.Status.CONNECTED && toClient != null }
    }

    @After
    fun tearDown() {
        // Disconnects before the scope is cancelled; closing the server last makes accept throw
        // and stops the accept thread.
        net.disconnect()
        scope.cancel()
        server.close()
    }

    /**
     * Polls every 5 ms for up to 5 s of wall time, idling the main looper each round so
     * main-dispatched work advances; on timeout check throws IllegalStateException.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * poll removes the line from the queue, so each line is returned once, in the order the client
     * wrote it.
     */
    private fun nextLine(): String {
        var line: String? = null
        await { fromClient.poll().also { line = it } != null }
        return line!!
    }

    /**
     * Protocol is the handshake command; the task is returned so tests can match its id and read
     * its result.
     */
    private fun sendProtocol(): PriorityCommandTask<Unit> =
        PriorityCommandTask(Protocol(Protocol.Args())).also { net.send(it) }

    @Test
    fun handshakeCommandIsSentAndItsResponseRead() {
        val task = sendProtocol()
        val sent = JsonParser.parseString(nextLine()).asJsonArray
        assertEquals(task.id, sent[0].asLong)
        assertEquals("protocol", sent[1].asString)
        assertEquals(2, sent[2].asJsonObject["protocol_version"].asInt)

        // A response with no payload: `[id, true]` is enough for success.
        toClient!!.println("[${task.id}, true]")
        await { task.result != null }
        assertTrue(task.result!!.isSuccess)
    }

    @Test
    fun errorResponseFailsTheRequestWithTheServersError() {
        val task = sendProtocol()
        nextLine()
        toClient!!.println("""[${task.id}, false, {"status_code": 403, "reason": "readonly"}]""")
        await { task.result != null }
        assertEquals(403, task.result!!.error!!.statusCode)
        assertEquals("readonly", task.result!!.error!!.reason)
    }

    @Test
    fun noResponseWithinTheTimeoutDropsTheConnectionAndFailsTheRequest() {
        val task = sendProtocol()
        nextLine()
        // idleFor advances the looper's fake clock: at 19 s the connection is still up and at 21 s
        // it is gone, so the deadline lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19))
        assertEquals(Connection.Status.CONNECTED, net.connectionState.status)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        await { task.result != null }
        assertEquals(Connection.Status.DISCONNECTED, net.connectionState.status)
        // The pending request fails with connectionLost rather than with its own timeout error.
        assertEquals(Errors.connectionLost, task.result!!.error)
    }

    @Test
    fun serverCommandWhileWaitingPushesTheDeadlineBack() {
        sendProtocol()
        nextLine()
        // At 15 s a server command arrives. At 30 s in total the connection is still up, so the
        // deadline moved past the roughly 20 s seen above. It drops by 36 s, which puts the new
        // deadline between 15 and 21 s after the ping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        toClient!!.println("""[9, "ping", {}]""")
        // Server commands are answered as compact `[id,true]`, with no spaces.
        assertEquals("[9,true]", nextLine())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(Connection.Status.CONNECTED, net.connectionState.status)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        await { net.connectionState.status == Connection.Status.DISCONNECTED }
    }

    /** A request that is kept until it can be sent (not transient), needing a ready session. */
    private class Note : Request<Unit>("note", Command.Args.None)

    @Test
    fun beforeTheSessionIsReadyTransientRequestsFailAndOthersWait() {
        /**
         * Right after connect the session is not ready: the transient ping fails with noInternet,
         * while the note is held.
         */
        val ping = PriorityCommandTask(Ping.Out()).also { net.send(it) }
        val note = PriorityCommandTask(Note()).also { net.send(it) }
        await { ping.result != null }
        assertEquals(CommandErrors.TransientErrors.noInternet, ping.result!!.error)
        /**
         * The short wait shows that nothing was written for either request.
         */
        Thread.sleep(100)
        assertEquals(null, fromClient.poll())
        assertEquals(null, note.result)

        /**
         * setConnecting then setConnected marks the session ready, and only then does the held
         * note go out.
         */
        net.setConnecting(true)
        net.setConnected(true)
        val sent = JsonParser.parseString(nextLine()).asJsonArray
        assertEquals(note.id, sent[0].asLong)
        assertEquals("note", sent[1].asString)
    }

    @Test
    fun afterReconnectAQueuedRequestIsSentAgainAndCompletes() {
        net.setConnecting(true)
        net.setConnected(true)
        val note = PriorityCommandTask(Note()).also { net.send(it) }
        nextLine()
        // Closing the server's writer closes the socket, so the client sees the connection drop.
        toClient!!.close()
        // Cleared so that the await below waits for the new connection's writer.
        toClient = null
        await { net.connectionState.status == Connection.Status.DISCONNECTED }
        // The note stays pending, not failed, across the drop.
        assertEquals(null, note.result)

        net.connect()
        await { net.connectionState.status == Connection.Status.CONNECTED && toClient != null }
        // The new connection needs the session marked ready again before the queued note is
        // resent.
        net.setConnecting(true)
        net.setConnected(true)
        val resent = JsonParser.parseString(nextLine()).asJsonArray
        // Resent with the same id, so the response to it completes the original task.
        assertEquals(note.id, resent[0].asLong)
        toClient!!.println("[${note.id}, true]")
        await { note.result != null }
        assertTrue(note.result!!.isSuccess)
    }

    @Test
    fun serverCommandsAreAnsweredAndUnknownOnesRefused() {
        toClient!!.println("""[7, "ping", {}]""")
        assertEquals("[7,true]", nextLine())

        // An unregistered command name is refused with status 501 in the payload.
        toClient!!.println("""[8, "no_such_command", {}]""")
        val refused = JsonParser.parseString(nextLine()).asJsonArray
        assertEquals(8L, refused[0].asLong)
        assertEquals(false, refused[1].asBoolean)
        assertEquals(501, refused[2].asJsonObject["status_code"].asInt)
    }

    @Test
    fun aServerCommandItsHandlerRefusesIsAnsweredWithAnErrorOnce() {
        var calls = 0
        // Replaces the handler registered in setUp, for this test only.
        registry.registerHandler("ping", Ping.In::class) {
            calls++
            // Refuses at first; handled again and again, the command would in the end be answered true.
            if (calls < 50) throw RequestException("refused", 1) else Result.success()
        }
        toClient!!.println("""[11, "ping", {}]""")
        val answer = JsonParser.parseString(nextLine()).asJsonArray
        assertEquals(11L, answer[0].asLong)
        assertEquals(false, answer[1].asBoolean)
        // One call only: the refusal goes out as the answer and the handler is not run again.
        assertEquals(1, calls)
    }

    @Test
    fun closedSocketDisconnects() {
        val task = sendProtocol()
        nextLine()
        // Here the drop comes from the socket closing, not a timeout, and the pending protocol
        // request fails with an error.
        toClient!!.close()
        await { net.connectionState.status == Connection.Status.DISCONNECTED }
        await { task.result != null }
        assertNotNull(task.result!!.error)
    }
}
