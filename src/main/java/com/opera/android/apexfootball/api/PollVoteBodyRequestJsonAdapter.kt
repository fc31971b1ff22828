/*
 * Converts a poll vote request between JSON and PollVoteBodyRequest, mapping snake_case keys such
 * as question_id and oscore_id to the questionId and matchId properties. fromJson walks the object
 * once and sends each known key to the shared string adapter or the long adapter, holding values
 * in locals until endObject, and then builds the request. All five keys are required and none may
 * be null; toJson writes them back in a fixed order.
 */
package com.opera.android.apexfootball.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class PollVoteBodyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PollVoteBodyRequest>() {
    /**
     * selectName returns a key's position in this list, so the when branches 0 to 4 depend on this
     * exact order; any other key yields -1.
     */
    val options: JsonReader.Options = JsonReader.Options.of("question_id", "user_id", "oscore_id", "lang", "country")
    /**
     * Shared by questionId, userId, language and country.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "questionId")
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "matchId")
    override fun toString(): String {
        return buildString(41) { append("GeneratedJsonAdapter(PollVoteBodyRequest)") }
    }
    override fun fromJson(reader: JsonReader): PollVoteBodyRequest {
        reader.beginObject()
        var questionId : String? = null
        var userId : String? = null
        var matchId : Long? = null
        var language : String? = null
        var country : String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    questionId = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails at once, naming both the Kotlin property and the
                    // JSON key, instead of waiting for the final missing-property check.
                    null != questionId || throw Util.unexpectedNull("questionId", "question_id", reader)
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                    null != userId || throw Util.unexpectedNull("userId", "user_id", reader)
                }
                2 -> {
                    matchId = longAdapter.fromJson(reader)
                    null != matchId || throw Util.unexpectedNull("matchId", "oscore_id", reader)
                }
                3 -> {
                    language = stringAdapter.fromJson(reader)
                    null != language || throw Util.unexpectedNull("language", "lang", reader)
                }
                4 -> {
                    country = stringAdapter.fromJson(reader)
                    null != country || throw Util.unexpectedNull("country", "country", reader)
                }
                -1 -> {
                    // Unknown keys are dropped together with their whole value, so extra fields in
                    // the input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen in the object throws a missing-property error here; if a key appears
        // twice, the later value wins.
        return PollVoteBodyRequest(
            questionId ?: throw Util.missingProperty("questionId", "question_id", reader),
            userId ?: throw Util.missingProperty("userId", "user_id", reader),
            matchId ?: throw Util.missingProperty("matchId", "oscore_id", reader),
            language ?: throw Util.missingProperty("language", "lang", reader),
            country ?: throw Util.missingProperty("country", "country", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PollVoteBodyRequest?) {
        // The adapter itself refuses null; callers that need null support wrap it with nullSafe().
        if (value == null){
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question_id")
        stringAdapter.toJson(writer, value.questionId)
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("oscore_id")
        longAdapter.toJson(writer, value.matchId)
        writer.name("lang")
        stringAdapter.toJson(writer, value.language)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.endObject()
    }
}
