/*
 * Converts BrowserPageInfo to and from JSON field by field, with one delegate adapter per
 * property. Reading collects each known field and tracks in a bitmask which parameters that have
 * defaults were absent. It then calls either the primary constructor or, when some were absent,
 * the Kotlin default-arguments constructor, which it finds by reflection and caches. Writing emits
 * all four names in a fixed order.
 */
package com.opera.app.sports.browser

import com.opera.app.sports.api.NewsFeedArticle
import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

/** JsonAdapter that reads and writes [BrowserPageInfo] as json. */
class BrowserPageInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BrowserPageInfo>() {
    /**
     * The index order here is what selectName returns and what the when branches in fromJson
     * match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("url", "title", "article", "origin")

    private val urlAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")
    private val titleAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )
    private val articleAdapter: JsonAdapter<NewsFeedArticle?> = moshi.adapter(
        NewsFeedArticle::class.java,
        emptySet(),
        "article"
    )
    private val originAdapter: JsonAdapter<OpenUrlOperation.Origin?> = moshi.adapter(
        OpenUrlOperation.Origin::class.java,
        emptySet(),
        "origin"
    )

    override fun toString(): String = "GeneratedJsonAdapter(BrowserPageInfo)"

    /**
     * Volatile so a constructor looked up on one thread is visible on others; simultaneous first
     * reads may each look it up and store it.
     */
    @Volatile
    private var constructorCache: Constructor<BrowserPageInfo>? = null

    override fun fromJson(reader: JsonReader): BrowserPageInfo? {
        // Starts with every bit set. Bit 1 (value 2) is cleared once title is read and bit 2
        // (value 4) once article is read, so a bit still set means that parameter keeps its
        // default.
        var i = -1
        reader.beginObject()
        var url: String? = null
        var title: String? = null
        var article: NewsFeedArticle? = null
        var origin: OpenUrlOperation.Origin? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a required field fails here with unexpectedNull, while
                // an absent field fails later with missingProperty.
                0 -> url = urlAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)

                1 -> {
                    title = titleAdapter.fromJson(reader)
                    i = i and 2.inv()
                }

                2 -> {
                    article = articleAdapter.fromJson(reader)
                    i = i and 4.inv()
                }

                3 -> origin = originAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("origin", "origin", reader)
            }
        }
        reader.endObject()
        // -1 with the bits for 2 and 4 cleared is -7, so this branch runs only when both title and
        // article appeared in the input.
        return if (i == -7) {
            BrowserPageInfo(
                url = url ?: throw Util.missingProperty("url", "url", reader),
                title = title,
                article = article,
                origin = origin ?: throw Util.missingProperty("origin", "origin", reader)
            )
        } else {
            // Example: if only title is present, i is -3, and the bit for 4 still being set tells
            // the synthetic constructor to use article's default of null; the trailing null
            // argument fills its marker parameter.
            val localConstructor = constructorCache
                ?: BrowserPageInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    NewsFeedArticle::class.java,
                    OpenUrlOperation.Origin::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorCache = it }
            localConstructor.newInstance(
                url ?: throw Util.missingProperty("url", "url", reader),
                title,
                article,
                origin ?: throw Util.missingProperty("origin", "origin", reader),
                i,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BrowserPageInfo?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, value.url)
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("article")
        articleAdapter.toJson(writer, value.article)
        writer.name("origin")
        originAdapter.toJson(writer, value.origin)
        writer.endObject()
    }
}
