/*
 * Dispatches call() on id to one of four jobs on target. Id 0 reads and advances a stored
 * alarm-manager id counter in a WorkDatabase, 1 wraps the target in yk5, 2 turns stored heartbeat
 * records into a gzip-compressed Base64 JSON string, and any other id returns the d field of a qn0
 * target. Each case casts target to its own type, so a target and id that do not match fail with
 * ClassCastException.
 */
package unnamed

import android.util.Base64OutputStream

import androidx.work.impl.WorkDatabase

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.Callable
import java.util.zip.GZIPOutputStream

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Runs one of several callables; [id] selects which one.
 */
class CallableDispatcher(@JvmField val target: Any, @JvmField val id: Int) : Callable<Any?> {

    @Throws(IOException::class, JSONException::class)
    override fun call(): Any? {
        return when(id) {
            0 -> {
                target as bh4
                var value: Int
                val workDatabase: WorkDatabase = target.a
                val longValue = workDatabase.v().a("next_alarm_manager_id")
                // A missing stored value counts as 0, so the first id handed out is 0.
                val nextId: Int =  if (longValue == null) 0 else longValue.toInt();
                value = nextId;
                // Stored 5 returns 5 and stores 6; at Int.MAX_VALUE the stored value wraps to 0
                // instead of overflowing.
                when (nextId) {
                    Integer.MAX_VALUE -> {
                        value = 0
                    }
                    else -> ++value;
                }

                // The advanced value is written before the old one is returned, so the next call
                // gets the next id.
                workDatabase.v().b(re7("next_alarm_manager_id", value.toLong()));
                nextId

            }
            1 -> {
                yk5(target as uj5)
            }
            2 -> {
                target as y12
                // Locking on the target keeps the read at c() and the following b() from
                // interleaving with another call on the same target.
                synchronized(target) {
                    val heartBeatInfoStorage = target.a.get();
                    val heartBeatResults = heartBeatInfoStorage.c()
                    heartBeatInfoStorage.b()
                    val heartBeatsArrayJson = JSONArray()
                    var index = 0;
                    while (index < heartBeatResults.size){
                        val hearBeat = heartBeatResults[index];
                        val singleHeartBeatJsonObject = JSONObject();
                        singleHeartBeatJsonObject.put("agent", hearBeat.b())
                        singleHeartBeatJsonObject.put("dates", JSONArray(hearBeat.a()))
                        heartBeatsArrayJson.put(singleHeartBeatJsonObject)

                        ++index;
                    }
                    val assembledHBPayload = JSONObject();
                    assembledHBPayload.put("heartbeats", heartBeatsArrayJson)
                    assembledHBPayload.put("version", "2")
                    // The gzip stream is closed first, writing its trailer into the Base64 stream,
                    // which is closed next to emit its last characters; only then is the buffer
                    // read.
                    val hbString = ByteArrayOutputStream()
                    // NO_PADDING | NO_WRAP | URL_SAFE
                    Base64OutputStream(
                        hbString,
                        1 or 2 or 8
                    ).use { base64 ->
                        GZIPOutputStream(base64).use { gzip ->
                            gzip.write(
                                assembledHBPayload.toString().toByteArray(Charsets.UTF_8)
                            )
                        }
                    }
                    // Base64 output is ASCII, so decoding it as UTF-8 gives the text unchanged.
                    hbString.toString("UTF-8");
                }
            }
            else -> {
                (target as qn0).d;
            }
        }
    }
}
