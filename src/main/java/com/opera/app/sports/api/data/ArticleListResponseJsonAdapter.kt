/*
 * Converts between JSON and ArticleListResponse with Moshi. fromJson reads the keys in any order
 * into local variables, matching names through options. It also records in a bit mask which
 * defaulted parameters appeared. It then builds the object either with the plain constructor or,
 * when any defaulted key was absent, with the Kotlin synthetic defaults constructor, which is
 * found by reflection and cached in constructorRef. toJson writes all seven keys in a fixed order
 * through the same delegate adapters.
 */
package com.opera.app.sports.api.data

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class ArticleListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleListResponse>
        () {
    /**
     * The index order here must match the when branches in fromJson: selectName returns 0 for
     * request_id up to 6 for response_ts, or -1 for an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("request_id", "experiments",
            "articles", "publishers", "dedup_prefix", "title", "response_ts")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "requestId")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, String::class.java), emptySet(), "experiments")

    private val arrayOfRawArticleResponseAdapter: JsonAdapter<Array<RawArticleResponse>> =
            moshi.adapter(Types.arrayOf(RawArticleResponse::class.java), emptySet(), "articles")

    private val nullableSetOfPublisherInfoAdapter: JsonAdapter<Set<PublisherInfo>?> =
            moshi.adapter(Types.newParameterizedType(Set::class.java,
            PublisherInfo::class.java), emptySet(), "tags")

    /**
     * Shared by dedup_prefix and title, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "dedupPrefix")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "responseTs")

    @Volatile
    private var constructorRef: Constructor<ArticleListResponse>? = null

    override fun fromJson(reader: JsonReader): ArticleListResponse {
        var requestId: String? = null
        var experiments: Map<String, String>? = null
        var articles: Array<RawArticleResponse>? = null
        var tags: Set<PublisherInfo>? = null
        var dedupPrefix: String? = null
        var title: String? = null
        var responseTs: Long? = null
        // Starts with every bit set. Each optional key that is seen clears the bit of its
        // constructor parameter index: experiments 1, publishers 3, dedup_prefix 4, title 5 and
        // response_ts 6. Bits 0 and 2 belong to the required parameters and stay set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, so extra fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null request_id throws here, while an absent one is caught after
                // the loop by missingProperty. A repeated key overwrites the earlier value.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
                        "request_id", reader)
                1 -> {
                    experiments = nullableMapOfStringStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed through instead of the default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> articles = arrayOfRawArticleResponseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("articles", "articles", reader)
                3 -> {
                    tags = nullableSetOfPublisherInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    dedupPrefix = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // Example: "response_ts": null clears bit 6 and leaves responseTs null,
                    // whereas omitting the key lets the constructor apply its default of 0L.
                    responseTs = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff85 is -1 with bits 1, 3, 4, 5 and 6 cleared, meaning all five defaulted keys
        // were present and no default is needed. Example: a body with only request_id and articles
        // leaves mask0 at -1 and takes the reflective path.
        if (mask0 == 0xffffff85.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ArticleListResponse(
                requestId = requestId ?: throw Util.missingProperty("requestId", "request_id", reader),
                experiments = experiments,
                articles = articles ?: throw Util.missingProperty("articles", "articles", reader),
                tags = tags,
                dedupPrefix = dedupPrefix,
                title = title,
                responseTs = responseTs
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ArticleListResponse> =
                    this.constructorRef ?:
                    ArticleListResponse::class.java.getDeclaredConstructor(String::class.java,
                    Map::class.java, Array<RawArticleResponse>::class.java, Set::class.java,
                    String::class.java, String::class.java, Long::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                       .also { this.constructorRef = it }
            // In the mask, a set bit tells the synthetic constructor to use that parameter's
            // default, and the trailing null fills the marker parameter. The required values are
            // still checked for absence before the call.
            return localConstructor.newInstance(
                requestId ?: throw Util.missingProperty("requestId", "request_id", reader),
                experiments,
                articles ?: throw Util.missingProperty("articles", "articles", reader),
                tags,
                dedupPrefix,
                title,
                responseTs,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected here rather than written as JSON null; writing null needs the
     * nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: ArticleListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key name is handed to the writer, including optional ones whose value is null.
        writer.beginObject()
        writer.name("request_id")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("experiments")
        nullableMapOfStringStringAdapter.toJson(writer, value_.experiments)
        writer.name("articles")
        arrayOfRawArticleResponseAdapter.toJson(writer, value_.articles)
        // The tags property goes out under the key publishers, mirroring fromJson.
        writer.name("publishers")
        nullableSetOfPublisherInfoAdapter.toJson(writer, value_.tags)
        writer.name("dedup_prefix")
        nullableStringAdapter.toJson(writer, value_.dedupPrefix)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("response_ts")
        nullableLongAdapter.toJson(writer, value_.responseTs)
        writer.endObject()
    }

    /**
     * The capacity of 41 is the exact length of the appended string.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(ArticleListResponse)") }
}
