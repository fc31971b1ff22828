/*
 * Reads and writes PollQuestionsBodyRequest as a four-field JSON object. fromJson fills one
 * nullable local per field as names arrive, in any order, and skips unknown names. It builds the
 * object only once every field has been seen, and throws for the first one missing. A JSON null
 * for any field throws at once. toJson always writes all four fields in a fixed order under the
 * same names the options table matches.
 */
package com.opera.android.apexfootball.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter

class PollQuestionsBodyRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PollQuestionsBodyRequest>() {
    /**
     * The order fixes the indexes that selectName returns: user_id=0, oscore_id=1, lang=2,
     * country=3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("user_id", "oscore_id", "lang", "country")

    /**
     * This one String adapter is reused for language and country as well, despite its name.
     */
    private val userIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    /**
     * Uses the primitive long type, so matchId is read as a JSON number rather than as a boxed
     * object.
     */
    private val matchIdAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "matchId")

    override fun fromJson(reader: JsonReader): PollQuestionsBodyRequest {
        // Nullable so that a missing "oscore_id" can be detected after the loop, even though the
        // property itself is a non-null Long.
        var matchId: Long? = null
        reader.beginObject()

        var userId: String? = null
        var language: String? = null
        var country: String? = null
        while (reader.hasNext()) {
            // Each case assigns a local, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 ->
                    userId =
                        userIdAdapter.fromJson(
                            reader,
                        ) ?: throw unexpectedNull(
                            "userId",
                            "user_id",
                            reader,
                        )
                1 ->
                    matchId =
                        matchIdAdapter.fromJson(
                            reader,
                        ) ?: throw unexpectedNull(
                            "matchId",
                            "oscore_id",
                            reader,
                        )
                // Reads "lang" through the same String adapter as user_id; only the error names
                // differ.
                2 ->
                    language =
                        userIdAdapter.fromJson(
                            reader,
                        ) ?: throw unexpectedNull(
                            "language",
                            "lang",
                            reader,
                        )
                3 ->
                    country =
                        userIdAdapter.fromJson(
                            reader,
                        ) ?: throw unexpectedNull(
                            "country",
                            "country",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing fields are checked in argument order, so an object that lacks both "lang"
        // and "country" reports only "language".
        return PollQuestionsBodyRequest(
            userId =
                userId ?: throw missingProperty(
                    "userId",
                    "user_id",
                    reader,
                ),
            matchId =
                matchId ?: throw missingProperty(
                    "matchId",
                    "oscore_id",
                    reader,
                ),
            language =
                language ?: throw missingProperty(
                    "language",
                    "lang",
                    reader,
                ),
            country =
                country ?: throw missingProperty(
                    "country",
                    "country",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PollQuestionsBodyRequest?,
    ) {
        // A null root cannot be written as an object; wrap with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // The names written here must match the options strings, or this adapter could not read
        // back its own output.
        writer.beginObject()
        writer.name("user_id")
        userIdAdapter.toJson(writer, value_.userId)
        writer.name("oscore_id")
        matchIdAdapter.toJson(writer, value_.matchId)
        writer.name("lang")
        userIdAdapter.toJson(writer, value_.language)
        writer.name("country")
        userIdAdapter.toJson(writer, value_.country)
        writer.endObject()
    }

    /**
     * 46 is the exact length: 21 for the prefix, 24 for "PollQuestionsBodyRequest" and 1 for ")".
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PollQuestionsBodyRequest").append(')')
    }
}
