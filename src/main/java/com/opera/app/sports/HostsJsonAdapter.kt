/*
 * A Moshi adapter for Hosts. It reads the four string fields into nullable locals in any key
 * order, and builds Hosts only after the object ends and all four are present. Writing emits the
 * four keys in a fixed order through one shared String adapter.
 */
package com.opera.app.sports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HostsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Hosts>() {
  /**
   * The when branches below match these indices: 0 is news, 1 is sports, 2 is push, 3 is
   * article_detail.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("news", "sports", "push",
      "article_detail")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "news")

  override fun fromJson(reader: JsonReader): Hosts? {
    reader.beginObject()
    var news: String? = null
    var sports: String? = null
    var push: String? = null
    var articleDetail: String? = null
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field throws, with both the Kotlin property name and the
        // JSON key in the message.
        0 -> news = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("news", "news",
            reader)
        1 -> sports = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sports", "sports",
            reader)
        2 -> push = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("push", "push",
            reader)
        3 -> articleDetail = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("articleDetail", "article_detail", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown key and its value are consumed, so the next loop pass starts at the
          // following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked in argument order. For example, {"news":"a"} fails with sports
    // reported missing, even though push and article_detail are also absent.
    return Hosts(
        news = news ?: throw Util.missingProperty("news", "news", reader),
        sports = sports ?: throw Util.missingProperty("sports", "sports", reader),
        push = push ?: throw Util.missingProperty("push", "push", reader),
        articleDetail = articleDetail ?: throw Util.missingProperty("articleDetail",
            "article_detail", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Hosts?) {
    // Null values are refused; only a nullSafe() wrapper accepts them.
    if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("news")
    stringAdapter.toJson(writer, value.news)
    writer.name("sports")
    stringAdapter.toJson(writer, value.sports)
    writer.name("push")
    stringAdapter.toJson(writer, value.push)
    writer.name("article_detail")
    stringAdapter.toJson(writer, value.articleDetail)
    writer.endObject()
  }

  /**
   * The capacity 27 equals the length of "GeneratedJsonAdapter(Hosts)": 21 + 5 + 1.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Hosts").append(')')
    }
}
