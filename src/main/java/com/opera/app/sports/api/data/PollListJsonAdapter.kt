/*
 * Converts between JSON poll objects and PollList instances using Moshi. fromJson reads the object
 * in one pass, matching each key against the fixed options table and keeping values in locals.
 * After the object ends it checks that the nine required keys were seen. It then builds PollList
 * directly when vote_index appeared, or through a cached reflective default-argument constructor
 * when it did not. toJson writes the same ten keys back in a fixed order, reusing the per-type
 * adapters fetched from the Moshi instance when the adapter is constructed.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class PollListJsonAdapter(moshi: Moshi) : JsonAdapter<PollList>() { 
    /**
     * Order matters: selectName returns the position of a matched key in this table, and the
     * numbered when branches in fromJson rely on it, so inserting or reordering a name shifts
     * every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "rule_id", "title", "type", "votes", "closed", "begin_elapsed", "end_elapsed", "options", "vote_index")
    /**
     * This one Int adapter is shared by id, rule_id, type and votes, just as stringAdapter serves
     * title, begin_elapsed and end_elapsed.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "title")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "closed")
    private val arrayOfPollInfoAdapter: JsonAdapter<Array<PollInfo>> = moshi.adapter(Types.arrayOf(PollInfo::class.java), emptySet(), "options")
    /**
     * It is looked up with the boxed Integer class, so a JSON null can come back as a null
     * votePosition instead of being rejected like the other keys.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "votePosition")
    /**
     * This caches the reflective lookup of PollList's default-argument constructor, which is
     * filled on first use in fromJson. It is volatile, so a value stored by one thread is seen by
     * others.
     */
    @Volatile
    private var constructorRef: Constructor<PollList>? = null
    /**
     * The capacity of 30 is exactly the length of the fixed text.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(PollList)")
    }

    /**
     * The reader must be at the start of an object. Each local stays null until its key is read,
     * so null afterwards means the key was absent. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): PollList {
        var id: Int? = null
        var ruleId: Int? = null
        var title: String? = null
        var type: Int? = null
        var votes: Int? = null
        var closed: Boolean? = null
        var startTimestamp: String? = null
        var endTimestamp: String? = null
        var options: Array<PollInfo>? = null
        var votePosition: Int? = null
        // Bit 9 stays set while vote_index is absent, so the default-filling constructor is used
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value are skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.intAdapter.fromJson(reader)
                    // A key that is present but null is rejected here with unexpectedNull. A key
                    // that is missing entirely is reported later by missingProperty, after
                    // endObject.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    ruleId = this.intAdapter.fromJson(reader)
                    if (ruleId == null) {
                        throw Util.unexpectedNull("ruleId", "rule_id", reader)
                    }
                }
                2 -> {
                    title = this.stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                3 -> {
                    type = this.intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                4 -> {
                    votes = this.intAdapter.fromJson(reader)
                    if (votes == null) {
                        throw Util.unexpectedNull("votes", "votes", reader)
                    }
                }
                5 -> {
                    closed = this.booleanAdapter.fromJson(reader)
                    if (closed == null) {
                        throw Util.unexpectedNull("closed", "closed", reader)
                    }
                }
                6 -> {
                    startTimestamp = this.stringAdapter.fromJson(reader)
                    if (startTimestamp == null) {
                        throw Util.unexpectedNull("startTimestamp", "begin_elapsed", reader)
                    }
                }
                7 -> {
                    endTimestamp = this.stringAdapter.fromJson(reader)
                    if (endTimestamp == null) {
                        throw Util.unexpectedNull("endTimestamp", "end_elapsed", reader)
                    }
                }
                8 -> {
                    options = this.arrayOfPollInfoAdapter.fromJson(reader)
                    if (options == null) {
                        throw Util.unexpectedNull("options_", "options", reader)
                    }
                }
                9 -> {
                    votePosition = this.nullableIntAdapter.fromJson(reader)
                    // Unlike the other keys, null is accepted here. Clearing bit 9 (512) records
                    // that vote_index was present even when its value is null, for example -1 and
                    // -513 gives -513.
                    mask0 = mask0 and -513
                }
            }
        }
        reader.endObject()
        // Bit 9 is the only bit ever cleared, so mask0 is -513 exactly when vote_index appeared,
        // and the passed votePosition, even an explicit null, is used as is.
        return if (mask0 == -513) {
            PollList(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                ruleId = ruleId ?: throw Util.missingProperty("ruleId", "rule_id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                votes = votes ?: throw Util.missingProperty("votes", "votes", reader),
                closed = closed ?: throw Util.missingProperty("closed", "closed", reader),
                startTimestamp = startTimestamp ?: throw Util.missingProperty("startTimestamp", "begin_elapsed", reader),
                endTimestamp = endTimestamp ?: throw Util.missingProperty("endTimestamp", "end_elapsed", reader),
                options = options ?: throw Util.missingProperty("options_", "options", reader),
                votePosition = votePosition
            )
        } else {
            // When vote_index was absent, the Kotlin synthetic constructor is called with the ten
            // values plus mask0 (-1) and a marker. Set bits make it substitute declared defaults,
            // so the null votePosition passed is not used. The lookup is stored in constructorRef
            // after the first call.
            val localConstructorRef = this.constructorRef ?:
                PollList::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, Array<PollInfo>::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required values are still checked here, so a missing key throws before any instance
            // is created.
            localConstructorRef.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                ruleId ?: throw Util.missingProperty("ruleId", "rule_id", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                votes ?: throw Util.missingProperty("votes", "votes", reader),
                closed ?: throw Util.missingProperty("closed", "closed", reader),
                startTimestamp ?: throw Util.missingProperty("startTimestamp", "begin_elapsed", reader),
                endTimestamp ?: throw Util.missingProperty("endTimestamp", "end_elapsed", reader),
                options ?: throw Util.missingProperty("options_", "options", reader),
                votePosition,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all ten properties in the same order as the options table. vote_index is written even
     * when votePosition is null, and the writer's null-serialization setting decides whether that
     * pair is emitted.
     */
    override fun toJson(writer: JsonWriter, value_: PollList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value_.id)
        writer.name("rule_id")
        this.intAdapter.toJson(writer, value_.ruleId)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        this.intAdapter.toJson(writer, value_.type)
        writer.name("votes")
        this.intAdapter.toJson(writer, value_.votes)
        writer.name("closed")
        this.booleanAdapter.toJson(writer, value_.closed)
        writer.name("begin_elapsed")
        this.stringAdapter.toJson(writer, value_.startTimestamp)
        writer.name("end_elapsed")
        this.stringAdapter.toJson(writer, value_.endTimestamp)
        writer.name("options")
        this.arrayOfPollInfoAdapter.toJson(writer, value_.options)
        writer.name("vote_index")
        this.nullableIntAdapter.toJson(writer, value_.votePosition)
        writer.endObject()
    }
}
