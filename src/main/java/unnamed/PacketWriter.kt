/*
 * Writes packets to an output stream as newline-terminated Gson JSON, one packet per line, on a
 * LoopThread named PacketWriter. Callers enqueue with add from any thread; each doWork call blocks
 * on take until a packet arrives, then writes and logs it.
 */
package unnamed

import com.google.gson.Gson
import java.io.BufferedWriter
import java.io.IOException
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.LinkedBlockingQueue

class PacketWriter(
    output: OutputStream,
    private val gson: Gson,
    onError: (IOException) -> Unit,
) : LoopThread("PacketWriter", onError) {

    private val writer = BufferedWriter(OutputStreamWriter(output))
    private val packetQueue = LinkedBlockingQueue<Packet>()

    fun add(packet: Packet) {
        packetQueue.put(packet)
    }

    override fun doWork() {
        val packet = packetQueue.take()
        val line = gson.toJson(packet)

        writer.apply {
            write(line)
            write("\n")
        }

        Logger.getLogger("Net/Packet/Writer").debug("Written packet: ${packet.asString(true)}")
        Logger.getLogger("Net/Packet/Writer").verbose("Written line: $line")

        // Flushing only once the queue drains lets a burst of packets share one flush.
        if (packetQueue.isEmpty()) {
            writer.flush()
            Logger.getLogger("Net/Packet/Writer").verbose("Sent")
        }
    }
}
