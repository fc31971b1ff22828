/*
 * Reads and writes MatchDetailTabsConfig as a JSON object keyed by "supported" plus the six
 * match-status names. fromJson matches names against options, hands list and object values to two
 * nested adapters, and records in a bit mask which optional status keys were present. When all six
 * appear it calls the primary constructor. Otherwise it reflectively calls the Kotlin defaults
 * constructor with that mask, caching the Constructor across calls. toJson writes the same keys in
 * a fixed order.
 */
package com.opera.app.sports.settings

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [MatchDetailTabsConfig].
 * Handles serialization/deserialization of MatchDetailTabsConfig objects.
 */
class MatchDetailTabsConfigJsonAdapter(moshi: Moshi) : JsonAdapter<MatchDetailTabsConfig>() {
    /** JSON field names for reading/writing. */
    private val options: JsonReader.Options = JsonReader.Options.of("supported", "not_started", "in_progress", "finished", "canceled", "interrupted", "postponed")

    /** Adapter for the supported tabs list. */
    private val supportedTabsAdapter: JsonAdapter<List<DetailTabInfo>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, DetailTabInfo::class.java), emptySet(), "supportedTabs")

    /** Adapter for nullable tab info objects. */
    private val notStartedTabsAdapter: JsonAdapter<MatchDetailTabsInfo?> = moshi.adapter(
        MatchDetailTabsInfo::class.java,
        emptySet(), "notStartedTabs"
    )

    // Cache for constructor to avoid recreation
    @Volatile
    private var constructorCache: Constructor<MatchDetailTabsConfig>? = null

    /** Reads MatchDetailTabsConfig from JSON. */
    override fun fromJson(reader: JsonReader): MatchDetailTabsConfig {
        var supportedTabs: List<DetailTabInfo>? = null
        var notStartedTabs: MatchDetailTabsInfo? = null
        var inProgressTabs: MatchDetailTabsInfo? = null
        var finishedTabs: MatchDetailTabsInfo? = null
        var canceledTabs: MatchDetailTabsInfo? = null
        var interruptedTabs: MatchDetailTabsInfo? = null
        var postponedTabs: MatchDetailTabsInfo? = null

        // Bits 1 to 6 stand for the six optional status parameters in declaration order, and
        // reading a key clears its bit. Bit 0, for supportedTabs, is never touched.
        var mask = -1 // Track which fields are set

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside options are skipped along with their value, so unknown keys
                    // never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for "supported" is rejected at once, while an absent
                    // key is only caught when the constructor arguments are built after the loop.
                    supportedTabs = supportedTabsAdapter.fromJson(reader) ?: run {
                        throw Util.unexpectedNull("supportedTabs", "supported", reader)
                    }
                }

                1 -> {
                    // An explicit null here still clears the bit, which gives the same result as
                    // the default because that default is also null.
                    notStartedTabs = notStartedTabsAdapter.fromJson(reader)
                    mask = mask and 0b00000010.inv()
                }

                2 -> {
                    inProgressTabs = notStartedTabsAdapter.fromJson(reader)
                    mask = mask and 0b00000100.inv()
                }

                3 -> {
                    finishedTabs = notStartedTabsAdapter.fromJson(reader)
                    mask = mask and 0b00001000.inv()
                }

                4 -> {
                    canceledTabs = notStartedTabsAdapter.fromJson(reader)
                    mask = mask and 0b00010000.inv()
                }

                5 -> {
                    interruptedTabs = notStartedTabsAdapter.fromJson(reader)
                    mask = mask and 0b00100000.inv()
                }

                6 -> {
                    postponedTabs = notStartedTabsAdapter.fromJson(reader)
                    mask = mask and 0b01000000.inv()
                }
            }
        }
        reader.endObject()

        // -127 is ~126, which means every optional bit was cleared and bit 0 is still set, so all
        // six status keys were read and no default is needed.
        if (mask == -127) {
            return MatchDetailTabsConfig(
                supportedTabs = supportedTabs ?: throw Util.missingProperty("supportedTabs", "supported", reader),
                notStartedTabs = notStartedTabs,
                inProgressTabs = inProgressTabs,
                finishedTabs = finishedTabs,
                canceledTabs = canceledTabs,
                interruptedTabs = interruptedTabs,
                postponedTabs = postponedTabs
            )
        }

        // Use cached constructor or create new one if needed
        val constructor = constructorCache ?: MatchDetailTabsConfig::class.java.getDeclaredConstructor(
            MutableList::class.java,
            MatchDetailTabsInfo::class.java,
            MatchDetailTabsInfo::class.java,
            MatchDetailTabsInfo::class.java,
            MatchDetailTabsInfo::class.java,
            MatchDetailTabsInfo::class.java,
            MatchDetailTabsInfo::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            // Only the first call that needs defaults pays for the reflective lookup of the
            // constructor taking a List, six MatchDetailTabsInfo values, an int mask and the
            // marker. Later calls reuse it.
            constructorCache = it
        }

        // Example: JSON with only "supported" and "finished" leaves the mask at -9. Bits 1, 2, 4,
        // 5 and 6 stay set, so those parameters take their null defaults, and the trailing null
        // fills the marker parameter.
        return constructor.newInstance(
            supportedTabs ?: throw Util.missingProperty("supportedTabs", "supported", reader),
            notStartedTabs,
            inProgressTabs,
            finishedTabs,
            canceledTabs,
            interruptedTabs,
            postponedTabs,
            mask,
            null,
        )
    }

    /** Writes MatchDetailTabsConfig to JSON. */
    override fun toJson(writer: JsonWriter, value_: MatchDetailTabsConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("supported")
        supportedTabsAdapter.toJson(writer, value_.supportedTabs)
        // Every status key is written on each call, even when its field is null, and all six share
        // one MatchDetailTabsInfo adapter.
        writer.name("not_started")
        notStartedTabsAdapter.toJson(writer, value_.notStartedTabs)
        writer.name("in_progress")
        notStartedTabsAdapter.toJson(writer, value_.inProgressTabs)
        writer.name("finished")
        notStartedTabsAdapter.toJson(writer, value_.finishedTabs)
        writer.name("canceled")
        notStartedTabsAdapter.toJson(writer, value_.canceledTabs)
        writer.name("interrupted")
        notStartedTabsAdapter.toJson(writer, value_.interruptedTabs)
        writer.name("postponed")
        notStartedTabsAdapter.toJson(writer, value_.postponedTabs)
        writer.endObject()
    }

    /** Returns adapter description. */
    override fun toString(): String {
        // 43 is only an initial StringBuilder capacity, and the resulting text is fixed.
        return buildString(43) { append("GeneratedJsonAdapter(").append("MatchDetailTabsConfig").append(')') }
    }
}
