/*
 * Generated Moshi adapter that converts between FollowedPublishersResponse and a JSON object with
 * "request_id" and "data" keys. Reading matches keys against a prebuilt options table, skips
 * unknown keys, and tracks in a bitmask which defaultable properties were seen. When every such
 * property was present it calls the normal constructor. Otherwise it reflectively looks up, caches
 * and calls the synthetic defaults constructor with that mask. Writing always emits both keys in a
 * fixed order.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Types
import java.lang.reflect.Constructor

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class FollowedPublishersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FollowedPublishersResponse>() {
    private val options: JsonReader.Options
    /**
     * Cached lazily by fromJson; two threads racing here only repeat the same reflective lookup,
     * and volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<FollowedPublishersResponse>? = null
    private val nullableArrayOfPublisherInfoAdapter: JsonAdapter<Array<PublisherInfo>?>
    private val stringAdapter: JsonAdapter<String>

    init {
        this.options = JsonReader.Options.of("request_id", "data")
        this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "requestId")
        this.nullableArrayOfPublisherInfoAdapter = moshi.adapter(Types.arrayOf(PublisherInfo::class.java), emptySet(), "publishers")
    }

    override fun fromJson(reader: JsonReader): FollowedPublishersResponse {
        var i: Int
        val followedPublishersResponse: FollowedPublishersResponse
        reader.beginObject()
        var requestId: String? = null
        var publishers: Array<PublisherInfo>? = null
        // All bits start set; a set bit tells the defaults constructor to use the declared default
        // for that parameter, and bit 1 belongs to publishers.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        // An explicit JSON null for request_id fails here, while a missing key is
                        // reported later as a missing property.
                        throw Util.unexpectedNull("requestId", "request_id", reader)
                    }
                }

                1 -> {
                    publishers = nullableArrayOfPublisherInfoAdapter.fromJson(reader)
                    // Clearing bit 1 turns -1 into -3; this happens even for "data": null, because
                    // the key was present and the null must be kept instead of the default.
                    mask = mask and -3
                }
            }
        }
        reader.endObject()
        // -3 means publishers was read, so nothing needs a default and the plain constructor
        // suffices.
        if (mask == -3) {
            if (requestId != null) {
                return FollowedPublishersResponse(requestId, publishers)
            }
            throw Util.missingProperty("requestId", "request_id", reader)
        }
        // Optional fields were absent: use the synthetic constructor that applies the defaults.
        var constructor = constructorRef
        if (constructor == null) {
            val clazz = FollowedPublishersResponse::class.java
            constructor = clazz.getDeclaredConstructor(
                String::class.java,
                Array<PublisherInfo>::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = constructor
        }
        // Example: without a "data" key the mask stays -1, so bit 1 stays set and the constructor
        // fills publishers with its default.
        i = mask
        val objArray = arrayOfNulls<Any>(4)
        val str = requestId
        if (str != null) {
            objArray[0] = str
            objArray[1] = publishers
            objArray[2] = i
            objArray[3] = null
            // Arguments follow the lookup above: the two properties, the int mask, and null in the
            // marker slot.
            followedPublishersResponse = constructor.newInstance(*objArray)
            return followedPublishersResponse
        } else {
            throw Util.missingProperty("requestId", "request_id", reader)
        }
    }

    override fun toJson(writer: JsonWriter, followedPublishersResponse: FollowedPublishersResponse?) {
        if (followedPublishersResponse == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request_id")
        stringAdapter.toJson(writer, followedPublishersResponse.requestId)
        writer.name("data")
        nullableArrayOfPublisherInfoAdapter.toJson(writer, followedPublishersResponse.publishers)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(48) { append("GeneratedJsonAdapter(FollowedPublishersResponse)") }
    }
}
