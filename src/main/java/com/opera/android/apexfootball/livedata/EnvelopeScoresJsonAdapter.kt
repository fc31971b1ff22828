/*
 * Reads and writes EnvelopeScores as a JSON object with Moshi. All three properties share one
 * nullable Int adapter, and each may be absent or null. fromJson clears one mask bit per key it
 * reads. A full mask uses the plain constructor. Otherwise a cached default-argument constructor
 * is found by reflection and receives the mask, so missing keys take their declared defaults.
 * toJson always writes all three keys.
 */
package com.opera.android.apexfootball.livedata

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EnvelopeScoresJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EnvelopeScores>() {

    /**
     * Indices 0, 1 and 2 from selectName follow this order and match the constructor parameters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("score", "score_penalties", "aggregate_score")

    /**
     * The boxed Integer type lets each score be read as JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "score")

    @Volatile
    private var constructorRef: Constructor<EnvelopeScores>? = null

    /**
     * The capacity 36 is the length of "GeneratedJsonAdapter(EnvelopeScores)".
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(EnvelopeScores)") }

    override fun fromJson(reader: JsonReader): EnvelopeScores {
        var score: Int? = null
        var scorePenalties: Int? = null
        var scoreAggregate: Int? = null
        // Each cleared bit marks a defaulted parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Bits 0x1, 0x2 and 0x4 stand for parameters 0, 1 and 2. Each is cleared even when
                // the value read is null.
                0 -> {
                    score = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    scorePenalties = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    scoreAggregate = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted parameters were present
        if (mask0 == -8) {
            return EnvelopeScores(
                score = score,
                scorePenalties = scorePenalties,
                scoreAggregate = scoreAggregate,
            )
        } else {
            // The synthetic constructor takes three boxed Ints, an Int mask and a marker, and it
            // is looked up only once.
            val localConstructor: Constructor<EnvelopeScores> = this.constructorRef
                ?: EnvelopeScores::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // For example, with only "score" present the mask is -2, so the constructor applies
            // the null defaults for scorePenalties and scoreAggregate. The final null fills the
            // marker slot.
            return localConstructor.newInstance(
                score,
                scorePenalties,
                scoreAggregate,
                mask0,
                null,
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null. A nullable value must go through
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: EnvelopeScores?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and null scores are passed to the writer
        // as null.
        writer.beginObject()
        writer.name("score")
        nullableIntAdapter.toJson(writer, value_.score)
        writer.name("score_penalties")
        nullableIntAdapter.toJson(writer, value_.scorePenalties)
        writer.name("aggregate_score")
        nullableIntAdapter.toJson(writer, value_.scoreAggregate)
        writer.endObject()
    }
}
