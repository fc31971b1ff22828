/*
 * Converts DeeplinkData to and from JSON with Moshi, mapping snake_case keys to properties through
 * adapters it looks up once from the given Moshi instance. fromJson reads the object key by key
 * into locals. It also keeps an int bit mask of which of the three defaulted properties (rule_id,
 * type, timestamp) appeared. When all three appeared it calls the constructor directly; otherwise
 * it calls the synthetic defaults constructor by reflection and caches that lookup in
 * constructorRef. toJson writes every property under its key in a fixed order.
 */
package com.opera.app.sports.push.data

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class DeeplinkDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeeplinkData>() {
    /**
     * Position in this list is the index selectName returns, so the when branches in fromJson must
     * follow this exact order; a name not in the list gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "push_type",
        "news_entry_id",
        "rule_id",
        "type",
        "news_id",
        "request_id",
        "category",
        "infra_feedback",
        "original_url",
        "transcoded_url",
        "source",
        "open_type",
        "timestamp"
    )

    private val pushTypeAdapter: JsonAdapter<PushType> = moshi.adapter(
        PushType::class.java, emptySet(), "pushType"
    )

    /**
     * Shared by all ten string properties, even though it is looked up under the newsEntryId name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "newsEntryId"
    )

    private val nullableDisplayTypeAdapter: JsonAdapter<DisplayType?> = moshi.adapter(
        DisplayType::class.java, emptySet(), "type"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "timestamp"
    )

    @Volatile
    private var constructorRef: Constructor<DeeplinkData>? = null

    override fun fromJson(reader: JsonReader): DeeplinkData {
        var pushType: PushType? = null
        var newsEntryId: String? = null
        var ruleId: String? = null
        var type: DisplayType? = null
        var newsId: String? = null
        var requestId: String? = null
        var category: String? = null
        var infraFeedback: String? = null
        var originalUrl: String? = null
        var transcodedUrl: String? = null
        var source: String? = null
        var openType: String? = null
        // Its 0 is passed on only when timestamp is absent, and then the mask bit makes the
        // constructor use the default instead.
        var timestamp = 0L
        // a cleared bit marks a property with a default value that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values so the loop stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null fails here, while an absent push_type is caught after
                    // the loop by missingProperty.
                    pushType = pushTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pushType", "push_type", reader
                    )
                }

                // Properties without a mask bit simply stay null when absent; a repeated key
                // overwrites the earlier value.
                1 -> newsEntryId = nullableStringAdapter.fromJson(reader)

                2 -> {
                    ruleId = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2, which matches ruleId's parameter position, so the defaults
                    // constructor keeps the value read here, even a null.
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    type = nullableDisplayTypeAdapter.fromJson(reader)
                    // Clears bit 3, which matches type's parameter position.
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> newsId = nullableStringAdapter.fromJson(reader)
                5 -> requestId = nullableStringAdapter.fromJson(reader)
                6 -> category = nullableStringAdapter.fromJson(reader)
                7 -> infraFeedback = nullableStringAdapter.fromJson(reader)
                8 -> originalUrl = nullableStringAdapter.fromJson(reader)
                9 -> transcodedUrl = nullableStringAdapter.fromJson(reader)
                10 -> source = nullableStringAdapter.fromJson(reader)
                11 -> openType = nullableStringAdapter.fromJson(reader)
                12 -> {
                    val tmp = longAdapter.fromJson(reader)
                    // A JSON null timestamp throws because the property is a non-null Long; bit 12
                    // matches timestamp's parameter position.
                    timestamp = tmp ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask = mask and 0xFFFFEFFF.toInt()
                }
            }
        }
        reader.endObject()

        // every property with a default value was read, so the primary constructor can be used
        if (mask == 0xFFFFEFF3.toInt()) {
            val safePushType = pushType ?: throw Util.missingProperty("pushType", "push_type", reader)
            return DeeplinkData(
                pushType = safePushType,
                newsEntryId = newsEntryId,
                ruleId = ruleId,
                type = type,
                newsId = newsId,
                requestId = requestId,
                category = category,
                infraFeedback = infraFeedback,
                originalUrl = originalUrl,
                transcodedUrl = transcodedUrl,
                source = source,
                openType = openType,
                timestamp = timestamp
            )
        } else {
            // Parameter types mirror the primary constructor, followed by the int mask and Moshi's
            // marker for Kotlin's synthetic defaults constructor; this list must change whenever
            // DeeplinkData's constructor does.
            val localConstructor = constructorRef
                ?: DeeplinkData::class.java.getDeclaredConstructor(
                    PushType::class.java,
                    String::class.java,
                    String::class.java,
                    DisplayType::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }

            val safePushType = pushType ?: throw Util.missingProperty("pushType", "push_type", reader)
            // Bits still set in mask choose defaults, for example bits 3 and 12 in the 0xFFFFFFFB
            // case give type and timestamp their defaults; the trailing null fills the marker
            // slot.
            return localConstructor.newInstance(
                safePushType,
                newsEntryId,
                ruleId,
                type,
                newsId,
                requestId,
                category,
                infraFeedback,
                originalUrl,
                transcodedUrl,
                source,
                openType,
                timestamp,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeeplinkData?) {
        // A null value is rejected rather than written; nullable values need this adapter wrapped
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Null properties are still passed to their adapters; the writer's serializeNulls setting
        // decides whether a null pair appears in the output.
        writer.name("push_type")
        pushTypeAdapter.toJson(writer, value_.pushType)

        writer.name("news_entry_id")
        nullableStringAdapter.toJson(writer, value_.newsEntryId)

        writer.name("rule_id")
        nullableStringAdapter.toJson(writer, value_.ruleId)

        writer.name("type")
        nullableDisplayTypeAdapter.toJson(writer, value_.type)

        writer.name("news_id")
        nullableStringAdapter.toJson(writer, value_.newsId)

        writer.name("request_id")
        nullableStringAdapter.toJson(writer, value_.requestId)

        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)

        writer.name("infra_feedback")
        nullableStringAdapter.toJson(writer, value_.infraFeedback)

        writer.name("original_url")
        nullableStringAdapter.toJson(writer, value_.originalUrl)

        writer.name("transcoded_url")
        nullableStringAdapter.toJson(writer, value_.transcodedUrl)

        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)

        writer.name("open_type")
        nullableStringAdapter.toJson(writer, value_.openType)

        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)

        writer.endObject()
    }

    override fun toString(): String {
        // 34 is the exact length of the returned text.
        return buildString(34) { append("GeneratedJsonAdapter(DeeplinkData)") }
    }
}
