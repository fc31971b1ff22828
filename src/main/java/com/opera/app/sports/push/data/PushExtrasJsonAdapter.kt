/*
 * Moshi adapter that reads and writes PushExtras, with one delegate adapter each for its String,
 * MatchInfo and RefreshState properties. fromJson records in a bit mask which keys appeared.
 * Unless all eight keys were present, it calls the Kotlin defaults constructor by reflection so
 * that absent properties get their declared defaults. toJson writes the same eight keys in a fixed
 * order.
 */
package com.opera.app.sports.push.data

import com.opera.app.sports.api.data.MatchInfo
import com.opera.app.sports.newsbar.RefreshState

import kotlin.jvm.internal.DefaultConstructorMarker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("NAME_SHADOWING")
class PushExtrasJsonAdapter(moshi: Moshi) : JsonAdapter<PushExtras>() {
    /**
     * The position of each name here is the branch number in fromJson's when, so reordering this
     * list without the branches would send values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id", "push_title", "title", "flags", "group_id", "group_name", "match_info", "refreshState"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, emptySet(), "id"
    )

    private val nullableMatchInfoAdapter: JsonAdapter<MatchInfo?> = moshi.adapter(
            MatchInfo::class.java, emptySet(), "matchInfo"
    )

    private val nullableRefreshStateAdapter: JsonAdapter<RefreshState?> = moshi.adapter(
            RefreshState::class.java, emptySet(), "refreshState"
    )

    /**
     * The defaults constructor is looked up once and then cached here; Volatile makes the cached
     * reference visible across threads.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<PushExtras>? = null

    override fun fromJson(reader: JsonReader): PushExtras {
        // Starts with all 32 bits set; each key read clears its own bit, from bit 0 for id to bit
        // 7 for refreshState. A key that is present with an explicit null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        var id: String? = null
        var pushTitle: String? = null
        var title: String? = null
        var flags: String? = null
        var groupId: String? = null
        var groupName: String? = null
        var matchInfo: MatchInfo? = null
        var refreshState: RefreshState? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    pushTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    flags = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    groupId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    groupName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    matchInfo = nullableMatchInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    refreshState = nullableRefreshStateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
            }
        }
        reader.endObject()
        // Every field was read: call the primary constructor, otherwise let the defaults constructor fill the rest.
        return if (mask0 == 0xffffff00.toInt()) {
            PushExtras(
                    id,
                    pushTitle,
                    title,
                    flags,
                    groupId,
                    groupName,
                    matchInfo,
                    refreshState)
        } else {
            val localConstructor: java.lang.reflect.Constructor<PushExtras> =
                    this.constructorRef ?: run {
                        // This is the signature of the synthetic constructor that Kotlin emits for
                        // default arguments: the eight properties, then an int mask and a
                        // DefaultConstructorMarker.
                        val temp = PushExtras::class.java.getDeclaredConstructor(
                                String::class.java,
                                String::class.java,
                                String::class.java,
                                String::class.java,
                                String::class.java,
                                String::class.java,
                                MatchInfo::class.java,
                                RefreshState::class.java,
                                Int::class.javaPrimitiveType,
                                DefaultConstructorMarker::class.java)
                        constructorRef = temp
                        temp
                    }
            // Bits still set in mask0 tell the constructor which arguments to replace with their
            // defaults, so the nulls passed in those slots are ignored; null fills the marker
            // slot.
            localConstructor.newInstance(
                    id,
                    pushTitle,
                    title,
                    flags,
                    groupId,
                    groupName,
                    matchInfo,
                    refreshState,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PushExtras?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property is written under the same key that fromJson reads it from, so a written
        // object maps back onto the same fields.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("push_title")
        nullableStringAdapter.toJson(writer, value_.pushTitle)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("flags")
        nullableStringAdapter.toJson(writer, value_.flags)
        writer.name("group_id")
        nullableStringAdapter.toJson(writer, value_.groupId)
        writer.name("group_name")
        nullableStringAdapter.toJson(writer, value_.groupName)
        writer.name("match_info")
        nullableMatchInfoAdapter.toJson(writer, value_.matchInfo)
        writer.name("refreshState")
        nullableRefreshStateAdapter.toJson(writer, value_.refreshState)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PushExtras").append(')')
    }
}
