/*
 * Converts MatchSpecificInfo to and from JSON with Moshi, delegating each property to a per-type
 * adapter fetched once in the constructor. fromJson maps names to indices through options, skips
 * unknown names, and clears one mask bit for each property it reads. When all six were read, it
 * calls the primary constructor directly. Otherwise it reflectively calls Kotlin's defaults
 * constructor with the mask, so missing properties get their declared defaults. toJson writes all
 * six names in a fixed order.
 */
package com.opera.android.apexfootball.model

import java.lang.reflect.Constructor
import unnamed.SpecificInfoStatus
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter

class MatchSpecificInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MatchSpecificInfo>() {
    /**
     * The position of each name here is the index matched in fromJson's when, so both must change
     * together.
     */
    val options: JsonReader.Options = JsonReader.Options.of("subscriptionAvailable", "time", "score",
        "statusDescription", "finishType", "winnerId")

    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "subscriptionAvailable")

    val timeAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java, emptySet(), "time")

    val scoreAdapter: JsonAdapter<Score?> = moshi.adapter(Score::class.java, emptySet(), "score")

    val specificInfoStatusAdapter: JsonAdapter<SpecificInfoStatus?> = moshi.adapter(SpecificInfoStatus::class.java, emptySet(),
        "statusDescription")

    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "finishType")

    /**
     * javaObjectType is used so winnerId can be read and written as null.
     */
    val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "winnerId")

    /**
     * Volatile makes a constructor cached by one thread visible to others. A race only repeats the
     * lookup.
     */
    @Volatile
    var constructorRef: Constructor<MatchSpecificInfo>? = null

    override fun fromJson(reader: JsonReader): MatchSpecificInfo {
        reader.beginObject()

        var subscriptionAvailable: Boolean? = false
        // A cleared bit marks a property that was read; set bits leave the property to its default
        var mask = -1
        var time: Time? = null
        var score: Score? = null
        var statusDescription: SpecificInfoStatus? = null
        var finishType: String? = null
        var winnerId: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for this non-null property throws here instead of falling back
                    // to the default.
                    subscriptionAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionAvailable",
                            "subscriptionAvailable", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    time = timeAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    score = scoreAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    statusDescription = specificInfoStatusAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    finishType = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    winnerId = longAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 to 5 cleared is binary ...11000000, which is -64. This means every
        // property appeared.
        if (mask == -64) {
            return MatchSpecificInfo(
                    subscriptionAvailable = subscriptionAvailable!!,
                    time = time,
                    score = score,
                    statusDescription = statusDescription,
                    finishType = finishType,
                    winnerId = winnerId,
            )
        }
        // The trailing Int and marker parameters are the ones Kotlin adds for default arguments.
        // Set mask bits tell that constructor which defaults to apply.
        val constructor = constructorRef ?: MatchSpecificInfo::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, Time::class.java, Score::class.java,
                SpecificInfoStatus::class.java, String::class.java, Long::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Example: JSON with only "time" leaves mask -3, so every argument except time is replaced
        // by its default. An InvalidTimeException from init arrives wrapped in
        // InvocationTargetException on this path.
        return constructor.newInstance(subscriptionAvailable, time, score, statusDescription, finishType,
                winnerId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: MatchSpecificInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("subscriptionAvailable")
        booleanAdapter.toJson(writer, value.subscriptionAvailable)

        writer.name("time")
        timeAdapter.toJson(writer, value.time)

        writer.name("score")
        scoreAdapter.toJson(writer, value.score)

        writer.name("statusDescription")
        specificInfoStatusAdapter.toJson(writer, value.statusDescription)

        writer.name("finishType")
        stringAdapter.toJson(writer, value.finishType)

        writer.name("winnerId")
        longAdapter.toJson(writer, value.winnerId)
        writer.endObject()
    }

    /**
     * Capacity 39 is the exact length of "GeneratedJsonAdapter(MatchSpecificInfo)".
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MatchSpecificInfo").append(')')
    }
}
