/*
 * Reads and writes Articles as JSON objects through Moshi. fromJson walks the object's keys and
 * matches each one against the options table by index. It decodes each value into a local variable
 * with one of four shared delegate adapters. Once the object is closed, it builds Articles and
 * throws when a required value was never seen. toJson emits all ten keys in the same fixed order
 * through the same delegates. The options order and the when indices must stay in step, because
 * selectName returns a position rather than a name.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class ArticlesJsonAdapter(moshi: Moshi) : JsonAdapter<Articles>() {
    /**
     * Positions here are the selectName results handled in fromJson, so inserting or reordering a
     * name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("news_id",
            "source_name", "title", "thumbnail", "news_entry_id", "open_type", "share_url",
            "original_url", "transcoded_url", "timestamp")

    /**
     * Shared by every non-null String property: newsId, title, articleId and originalUrl.
     */
    private val newsIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "newsId")

    /**
     * Serves all the nullable String properties: sourceName, openType, shareUrl and transcodedUrl.
     */
    private val sourceNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "sourceName")

    private val thumbnailAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "thumbnail")

    /**
     * Uses the boxed Long class so the delegate can yield null for a JSON null timestamp.
     */
    private val timestampSecondsAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "timestampSeconds")

    override fun toString(): String = "GeneratedJsonAdapter(Articles)"

    override fun fromJson(reader: JsonReader): Articles {
        reader.beginObject()
        var newsId: String? = null
        var sourceName: String? = null
        var title: String? = null
        var thumbnail: List<String>? = null
        var articleId: String? = null
        var openType: String? = null
        var shareUrl: String? = null
        var originalUrl: String? = null
        var transcodedUrl: String? = null
        var timestampSeconds: Long? = null
        // Duplicate keys are not rejected, and a later occurrence overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key fails at once with unexpectedNull; for
                // example, "title": null reaches index 2 and throws naming title.
                0 -> newsId = newsIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newsId", "news_id", reader)
                1 -> sourceName = sourceNameAdapter.fromJson(reader)
                2 -> title = newsIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> thumbnail = thumbnailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail", "thumbnail", reader)
                4 -> articleId = newsIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articleId", "news_entry_id", reader)
                5 -> openType = sourceNameAdapter.fromJson(reader)
                6 -> shareUrl = sourceNameAdapter.fromJson(reader)
                7 -> originalUrl = newsIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalUrl", "original_url", reader)
                8 -> transcodedUrl = sourceNameAdapter.fromJson(reader)
                9 -> timestampSeconds = timestampSecondsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must also be consumed, whatever its type, so that the next loop
                    // step lands on a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values that are still null here were never seen, so missingProperty reports
        // them; for example, an object lacking news_entry_id fails as articleId.
        return Articles(
                newsId = newsId ?: throw Util.missingProperty("newsId", "news_id", reader),
                sourceName = sourceName,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
                articleId = articleId ?: throw Util.missingProperty("articleId", "news_entry_id", reader),
                openType = openType,
                shareUrl = shareUrl,
                originalUrl = originalUrl ?: throw Util.missingProperty("originalUrl", "original_url", reader),
                transcodedUrl = transcodedUrl,
                timestampSeconds = timestampSeconds
        )
    }

    override fun toJson(writer: JsonWriter, value: Articles?) {
        if (value == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, and nullable values go to the nullable delegate rather than being
        // omitted here.
        writer.beginObject()
        writer.name("news_id")
        newsIdAdapter.toJson(writer, value.newsId)
        writer.name("source_name")
        sourceNameAdapter.toJson(writer, value.sourceName)
        writer.name("title")
        newsIdAdapter.toJson(writer, value.title)
        writer.name("thumbnail")
        thumbnailAdapter.toJson(writer, value.thumbnail)
        writer.name("news_entry_id")
        newsIdAdapter.toJson(writer, value.articleId)
        writer.name("open_type")
        sourceNameAdapter.toJson(writer, value.openType)
        writer.name("share_url")
        sourceNameAdapter.toJson(writer, value.shareUrl)
        writer.name("original_url")
        newsIdAdapter.toJson(writer, value.originalUrl)
        writer.name("transcoded_url")
        sourceNameAdapter.toJson(writer, value.transcodedUrl)
        writer.name("timestamp")
        timestampSecondsAdapter.toJson(writer, value.timestampSeconds)
        writer.endObject()
    }
}
