/*
 * Reads and writes PollListResponse JSON with Moshi, delegating request_id to a String adapter,
 * result to the SendPollInfo adapter and results to an array adapter. fromJson collects the three
 * values in one pass, and after the object ends it rejects missing required keys. It builds the
 * instance directly when results appeared, or through a cached reflective default-argument
 * constructor when it did not. toJson writes the three keys back in order.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class PollListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PollListResponse>() { 
    /**
     * Positions in this table match the numbered when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("request_id", "result", "results")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "requestId")
    private val sendPollInfoAdapter: JsonAdapter<SendPollInfo> = moshi.adapter<SendPollInfo>(SendPollInfo::class.java, emptySet(), "result")
    /**
     * This adapter is nullable because results may be null as well as absent.
     */
    private val nullableArrayOfSendPollInfoAdapter: JsonAdapter<Array<SendPollInfo>?> = moshi.adapter(Types.arrayOf(SendPollInfo::class.java), emptySet(), "results")
    /**
     * This is filled lazily by the first object that lacks results. It is volatile, so other
     * threads see the cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PollListResponse>? = null
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(PollListResponse)")
    }

    /**
     * Unknown keys are skipped along with their values, and a repeated key overwrites the earlier
     * one.
     */
    override fun fromJson(reader: JsonReader): PollListResponse {
        var requestId: String? = null
        var result: SendPollInfo? = null
        var results: Array<SendPollInfo>? = null
        // Bit 2 stays set while results is absent, so the default-filling constructor is used
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The elvis throws only on an explicit null. A missing key is handled after
                    // endObject.
                    requestId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "request_id", reader)
                }
                1 -> {
                    result = this.sendPollInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
                }
                2 -> {
                    results = this.nullableArrayOfSendPollInfoAdapter.fromJson(reader)
                    // This clears only bit 2 (value 4), for example -1 and -5 gives -5, so mask0
                    // equals -5 exactly when results was present, whether null or not.
                    mask0 = mask0 and -5
                }
            }
        }
        reader.endObject()
        return if (mask0 == -5) {
            PollListResponse(
                requestId = requestId ?: throw Util.missingProperty("requestId", "request_id", reader),
                result = result ?: throw Util.missingProperty("result", "result", reader),
                results = results
            )
        } else {
            // When results is absent, the mask of -1 makes the synthetic constructor apply
            // results' declared default of null. The trailing null fills the marker parameter.
            val localConstructorRef = this.constructorRef ?:
                PollListResponse::class.java.getDeclaredConstructor(String::class.java, SendPollInfo::class.java, Array<SendPollInfo>::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructorRef.newInstance(requestId ?: throw Util.missingProperty("requestId", "request_id", reader), result ?: throw Util.missingProperty("result", "result", reader), results, mask0, null)
        }
    }

    /**
     * A null value is rejected, and results is written even when null, leaving its output to the
     * writer's null setting.
     */
    override fun toJson(writer: JsonWriter, value_: PollListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request_id")
        this.stringAdapter.toJson(writer, value_.requestId)
        writer.name("result")
        this.sendPollInfoAdapter.toJson(writer, value_.result)
        writer.name("results")
        this.nullableArrayOfSendPollInfoAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
