/*
 * Reads and writes FootballNewsResponse as a JSON object with one required "articles" array. The
 * init block builds the options table and gets a List<Articles> adapter from Moshi once, so every
 * parse reuses them. fromJson loops over the keys, skips any it does not know, and builds the
 * response only after the object is closed. toJson writes only the articles key.
 */
package com.opera.android.apexfootball.oscore.data.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FootballNewsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FootballNewsResponse>() {
    private val options: JsonReader.Options
    private val articlesAdapter: JsonAdapter<List<Articles>>

    init {
        var tempOptions = JsonReader.Options.of("articles")
        var tempArticlesAdapter = moshi.adapter<List<Articles>>(
            Types.newParameterizedType(List::class.java, Articles::class.java),
            emptySet(), "articles"
        )
        options = tempOptions
        articlesAdapter = tempArticlesAdapter
    }

    override fun toString() = buildString(42) { append("GeneratedJsonAdapter(FootballNewsResponse)") }

    override fun fromJson(reader: JsonReader): FootballNewsResponse {
        reader!!.beginObject()
        var articles: List<Articles>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options!!)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If "articles" appears twice, the later array replaces the earlier one, and
                    // an explicit JSON null is rejected at once.
                    articles = articlesAdapter!!.fromJson(reader)
                    if (articles == null) {
                        throw Util.unexpectedNull("articles", "articles", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (articles == null) {
            throw Util.missingProperty("articles", "articles", reader)
        }
        return FootballNewsResponse(articles)
    }

    override fun toJson(writer: JsonWriter, value_: FootballNewsResponse?) {
        // The adapter does not accept a null value; nullable values have to go through nullSafe()
        // rather than being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articles")
        articlesAdapter!!.toJson(writer, value_.articles)
        writer.endObject()
    }
}
