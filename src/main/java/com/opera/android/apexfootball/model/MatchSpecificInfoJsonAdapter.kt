package com.opera.android.apexfootball.model

import java.lang.reflect.Constructor
import unnamed.SpecificInfoStatus
import unnamed.f15
import unnamed.kc6
import unnamed.o4a
import unnamed.p05
import unnamed.pz4

class MatchSpecificInfoJsonAdapter(
    moshi: kc6
) : pz4<MatchSpecificInfo>() {
    /**
     * The position in this list is the branch index in fromJson, so the two must stay in step.
     */
    val options: p05.a = p05.a.a("subscriptionAvailable", "time", "score",
        "statusDescription", "finishType", "winnerId")

    val booleanAdapter: pz4<Boolean> = moshi.b(Boolean::class.javaPrimitiveType!!,
        emptySet(), "subscriptionAvailable")

    val timeAdapter: pz4<Time?> = moshi.b(Time::class.java, emptySet(), "time")

    val scoreAdapter: pz4<Score?> = moshi.b(Score::class.java, emptySet(), "score")

    val specificInfoStatusAdapter: pz4<SpecificInfoStatus?> = moshi.b(SpecificInfoStatus::class.java, emptySet(),
        "statusDescription")

    val stringAdapter: pz4<String?> = moshi.b(String::class.java, emptySet(), "finishType")

    val longAdapter: pz4<Long?> = moshi.b(Long::class.javaObjectType, emptySet(), "winnerId")

    @Volatile
    var constructorRef: Constructor<MatchSpecificInfo>? = null

    override fun fromJson(reader: p05): MatchSpecificInfo {
        reader.i()

        // This starts non-null and is only ever assigned non-null, which makes the !! below hold.
        var subscriptionAvailable: Boolean? = false
        // A cleared bit marks a property that was read; set bits leave the property to its default
        var mask = -1
        var time: Time? = null
        var score: Score? = null
        var statusDescription: SpecificInfoStatus? = null
        var finishType: String? = null
        var winnerId: Long? = null
        while (reader.D()) {
            when (reader.w0(options)) {
                -1 -> {
                    reader.B0()
                    reader.E0()
                }
                0 -> {
                    // A JSON null here throws rather than falling back to false.
                    subscriptionAvailable = booleanAdapter.fromJson(reader) ?: throw o4a.m("subscriptionAvailable",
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
        reader.t()
        // -64 is -1 with its low six bits cleared, meaning all six keys were read. In that case
        // the plain constructor runs without reflection.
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
        // When any key was absent, the constructor taking a trailing Int mask is used, so unread
        // properties get their declared defaults. The lookup is cached in constructorRef after the
        // first use.
        val constructor = constructorRef ?: MatchSpecificInfo::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, Time::class.java, Score::class.java,
                SpecificInfoStatus::class.java, String::class.java, Long::class.javaObjectType,
                Int::class.javaPrimitiveType, o4a.c
        ).also { constructorRef = it }
        return constructor.newInstance(subscriptionAvailable, time, score, statusDescription, finishType,
                winnerId, mask, null)
    }

    override fun toJson(writer: f15, value: MatchSpecificInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.i()
        // All six keys are written on every call, including those whose value is null.
        writer.E("subscriptionAvailable")
        booleanAdapter.toJson(writer, value.subscriptionAvailable)

        writer.E("time")
        timeAdapter.toJson(writer, value.time)

        writer.E("score")
        scoreAdapter.toJson(writer, value.score)

        writer.E("statusDescription")
        specificInfoStatusAdapter.toJson(writer, value.statusDescription)

        writer.E("finishType")
        stringAdapter.toJson(writer, value.finishType)

        writer.E("winnerId")
        longAdapter.toJson(writer, value.winnerId)
        writer.z()
    }

    /**
     * 39 is the exact length: 21 for the prefix, 17 for the name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MatchSpecificInfo").append(')')
    }
}
