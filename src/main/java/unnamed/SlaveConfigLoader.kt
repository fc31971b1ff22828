/*
 * When a file is downloaded, reads it as a table of named float tensors and renames them through
 * RuleModel's alias table to build one model. Then, for every item in the shared slaves list,
 * hands a per-item rule file to a TaggedCallback together with that model. The file is passed at
 * once if it is already on disk or has no URL; otherwise it is downloaded first. The slaves list
 * is the state shared with accept, which removes groups from it.
 */
package unnamed

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

class SlaveConfigLoader (
    val slaves: MutableList<Any?>
) : OnDownloadListener, ValueConsumer<CardGroup?> {

    /**
     * If the file cannot be read or the aliases cannot be resolved, no item is processed.
     */
    override fun onDownloaded(file: File) {
        file.readBinaryRule()
            ?.resolveAliases()
            ?.let { model ->
                (slaves as List<SlaveConfig.Item>).forEach { m ->
                    val name = "${m.prefix}_${m.name}_rule"
                    // The same callback object receives the target file on both paths below.
                    val consumer = TaggedCallback(1, m, model)
                    // Example: prefix "a" and name "b" give a file named a_b_rule inside
                    // BinaryRuleReader.directory().
                    val target = File(BinaryRuleReader.directory(), name)
                    val url = m.url
                    // With no URL, the callback is handed the target even if it does not exist; an
                    // existing file is never downloaded again.
                    if (url == null || target.exists()) {
                        consumer.onDownloaded(target)
                    } else {
                        FileDownloadTask(url, target, consumer)
                            .execute()
                    }
                }
            }
    }

    override fun accept(im: CardGroup?) {
        // Removes only the first element equal to the group, null included; an absent group leaves
        // the list unchanged.
        slaves -= im
        im.toString()
    }
}

/**
 * Reads a rule file laid out as a little-endian int header length, a JSON object
 * mapping tensor names to their shapes, then the little-endian float data of each
 * tensor in sorted name order. Returns null if the file is short or unreadable.
 */
private fun File.readBinaryRule(): HashMap<String, FloatTensor>? {
    // When CrashGuard reports this reader disabled, the file is not touched and null is returned.
    if (CrashGuard.isDisabled(BinaryRuleReader::class.java)) {
        return null
    }
    try {
        try {
            val stream = FileInputStream(this)
            // The available() count is used as the file size, and that many bytes are read into
            // one buffer.
            val available = stream.available()
            val input = DataInputStream(stream)
            val bytes = ByteArray(available)
            input.readFully(bytes)
            input.close()
            // Files shorter than the 4-byte header fall through to null.
            if (available >= 4) {
                val header = ByteBuffer.wrap(bytes, 0, 4)
                header.order(ByteOrder.LITTLE_ENDIAN)
                val jsonLength = header.int
                // Example: a header value of 10 puts the JSON in bytes 4 to 13 and the first
                // tensor at offset 14.
                var offset = jsonLength + 4
                if (available >= offset) {
                    val json = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                    // An object with no keys makes names() return null, which fails this non-null
                    // assignment and ends in null through the catch below.
                    val names: JSONArray = json.names()
                    val keys = arrayOfNulls<String>(names.length())
                    for (i in keys.indices) {
                        keys[i] = names.getString(i)
                    }
                    // Sorted names give the order in which tensor data follows the JSON; a single
                    // name needs no sort.
                    if (keys.size > 1) {
                        Arrays.sort(keys)
                    }
                    val tensors = HashMap<String, FloatTensor>()
                    for (key in keys) {
                        if (key == null) {
                            continue
                        }
                        val dims: JSONArray = json.getJSONArray(key)
                        val shape = IntArray(dims.length())
                        var count = 1
                        for (i in shape.indices) {
                            shape[i] = dims.getInt(i)
                            count *= shape[i]
                        }
                        // Example: shape [2, 3] gives count 6 and 24 bytes of floats.
                        val byteCount = count * 4
                        val end = offset + byteCount
                        // A tensor that runs past the end of the data makes the whole read return
                        // null rather than a partial map.
                        if (end > available) {
                            return null
                        }
                        val data = ByteBuffer.wrap(bytes, offset, byteCount)
                        data.order(ByteOrder.LITTLE_ENDIAN)
                        val tensor = FloatTensor(shape)
                        // Copies count floats from the little-endian view into the tensor's data
                        // array.
                        data.asFloatBuffer().get(tensor.data, 0, count)
                        tensors[key] = tensor
                        // The next tensor starts right after this one; any bytes left after the
                        // last tensor are ignored.
                        offset = end
                    }
                    return tensors
                }
            }
        } catch (e: Exception) {
        }
    } catch (e: Throwable) {
        // The inner catch swallows every Exception, so only other Throwables, such as errors,
        // reach CrashGuard.
        CrashGuard.handle(BinaryRuleReader::class.java, e)
    }
    return null
}

/** Renames tensors through the model's alias table; an alias mapped to null drops the whole rule. */
private fun HashMap<String, FloatTensor>.resolveAliases(): RuleModel? {
    // The alias table is null when CrashGuard reports RuleModel disabled or when reading the table
    // throws.
    val aliases: Map<String, String?>? = if (!CrashGuard.isDisabled(RuleModel::class.java)) {
        try {
            RuleModel.aliases
        } catch (e: Throwable) {
            CrashGuard.handle(RuleModel::class.java, e)
            null
        }
    } else {
        null
    }
    val renamed = HashMap<String, FloatTensor>()
    for ((name, tensor) in this) {
        var key = name
        // With no alias table, any non-empty map yields null, while an empty map still builds a
        // RuleModel with no tensors.
        if (aliases == null) {
            return null
        }
        // Names absent from the table keep their own name; if two names map to one key, the one
        // visited last in iteration order wins.
        if (aliases.containsKey(name)) {
            key = aliases[name] ?: return null
        }
        renamed[key] = tensor
    }
    // A RuleModel constructor that throws an Exception yields null.
    return try {
        RuleModel(renamed)
    } catch (e: Exception) {
        null
    }
}
