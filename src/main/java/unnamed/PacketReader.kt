package unnamed

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.opera.hype.net.Connection
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Reads one JSON array a line on its own loop thread. `[id, "name", args]` is a command from the
 * server, `[id, true|false, payload]` a response to one of ours. End of stream is an error.
 */
class PacketReader(
    input: InputStream,
    private val gson: Gson,
    private val listener: Connection.Listener,
) : LoopThread("PacketReader", { e: IOException -> listener.onGotError(e) }) {

    private val reader = BufferedReader(InputStreamReader(input))

    override fun doWork() {
        val line = reader.readLine() ?: throw IOException("Connection closed by the server")
        if (line.isBlank()) return
        Logger.getLogger("Net/Packet/Reader").verbose("Read line: $line")
        val packet = try {
            JsonParser.parseString(line).asJsonArray
        } catch (e: RuntimeException) {
            throw IOException("Malformed packet: $line", e)
        }
        if (packet.size() > 1 && packet[1].isJsonPrimitive && packet[1].asJsonPrimitive.isString) {
            listener.onGotCommand(packet)
        } else {
            listener.onGotResponse(gson.fromJson(packet, ResponseData::class.java))
        }
    }
}
