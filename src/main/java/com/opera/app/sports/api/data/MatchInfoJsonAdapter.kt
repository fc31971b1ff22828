/*
 * Reads and writes MatchInfo JSON with Moshi. fromJson walks the object's keys and reads each one
 * through an adapter for its type. Required keys throw when they are null or missing. For keys
 * with a declared default, it tracks in a bitmask which ones were seen. When every such key
 * appeared, it calls the plain constructor. Otherwise it calls, through cached reflection,
 * Kotlin's defaults constructor with the mask, so unseen properties take MatchInfo's declared
 * defaults. toJson writes the same keys in the same order.
 */
package com.opera.app.sports.api.data

import com.opera.app.sports.tab.DetailPageTabsInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes MatchInfo under its JSON keys; MatchInfo.Adapter wraps it with the size checks.
 */
class MatchInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MatchInfo>() {
    /**
     * The position of each name in this list is the index that selectName returns in fromJson, and
     * the when branches depend on that order. Some keys differ from their property: elapse is
     * duration, elapse_plus is injuryTime, league is leagueInfo and sub_status is
     * statusDescription.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("match_id", "match_name", "publishers_id", "publishers_name", "publishers_logo", "scores", "pk_scores", "status", "commentary_url", "start_ts", "end_ts", "elapse", "subscribed", "league", "sub_status", "text_scores", "rounds", "publishers_short_name", "lineup_url", "tabs", "tabs_v2", "default_tab", "country_name", "elapse_plus", "agg_winner", "agg_scores", "event")

    /**
     * One adapter per property type is shared by all properties of that type. The non-null
     * adapters go with required properties and the nullable ones with optional or defaulted
     * properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "matchId")
    private val arrayOfStringAdapter: JsonAdapter<Array<String>> = moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "publishersIds")
    private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter(IntArray::class.java, emptySet(), "scores")
    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java, emptySet(), "pkScores")
    private val matchStatusAdapter: JsonAdapter<MatchStatus> = moshi.adapter(MatchStatus::class.java, emptySet(), "matchStatus")
    /**
     * The primitive long adapter is for start_ts, which must be present; end_ts and elapse use the
     * boxed, nullable adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "startTimestamp")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "endTimestamp")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "subscribed")
    private val nullablePublisherInfoAdapter: JsonAdapter<PublisherInfo?> = moshi.adapter(PublisherInfo::class.java, emptySet(), "leagueInfo")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "statusDescription")
    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> = moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "textScores")
    private val nullableDetailPageTabsInfoAdapter: JsonAdapter<DetailPageTabsInfo?> = moshi.adapter(DetailPageTabsInfo::class.java, emptySet(), "tabsV2")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "injuryTime")

    /**
     * Holds the reflected defaults constructor, looked up on the first read that needs it and
     * reused after that. Being volatile, a lookup on one thread is seen by others; a concurrent
     * first use at most repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MatchInfo>? = null

    /**
     * A capacity of 31 fits the fixed text, GeneratedJsonAdapter(MatchInfo).
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("MatchInfo").append(')')
    }

    /**
     * Each local stays null until its key is read, so a null after the loop means the key was
     * missing.
     */
    override fun fromJson(reader: JsonReader): MatchInfo {
        var matchId: String? = null
        var matchName: String? = null
        var publishersIds: Array<String>? = null
        var publishersNames: Array<String>? = null
        var publishersLogos: Array<String>? = null
        var scores: IntArray? = null
        var pkScores: IntArray? = null
        var matchStatus: MatchStatus? = null
        var commentaryUrl: String? = null
        var startTimestamp: Long? = null
        var endTimestamp: Long? = null
        var duration: Long? = null
        // Starts as false, so subscribed!! below cannot throw when the key is absent; in that case
        // its mask bit stays set and the defaults constructor uses the declared default instead of
        // this false.
        var subscribed: Boolean? = false
        var leagueInfo: PublisherInfo? = null
        var statusDescription: String? = null
        var textScores: Array<String>? = null
        var rounds: Array<String>? = null
        var publishersShortNames: Array<String>? = null
        var lineupUrl: String? = null
        var tabs: Array<String>? = null
        var tabsV2: DetailPageTabsInfo? = null
        var defaultTab: String? = null
        var countryName: String? = null
        var injuryTime: Int? = null
        var aggWinner: String? = null
        var aggScores: IntArray? = null
        var event: String? = null
        // A set bit leaves its parameter to the declared default; reading the key clears it.
        var mask0 = -1
        // Keys may come in any order, and a repeated key overwrites the earlier value.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key that is present but null throws at once via unexpectedNull; a
                // missing one throws only after the loop, via missingProperty.
                0 -> matchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("matchId", "match_id", reader)
                1 -> matchName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("matchName", "match_name", reader)
                2 -> publishersIds = arrayOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishersIds", "publishers_id", reader)
                3 -> publishersNames = arrayOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishersNames", "publishers_name", reader)
                4 -> publishersLogos = arrayOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishersLogos", "publishers_logo", reader)
                5 -> scores = intArrayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scores", "scores", reader)
                // Clearing bit 6 marks pk_scores as given even when its value is null, so an
                // explicit null is passed as null rather than replaced by the default. Each later
                // defaulted key clears the bit equal to its parameter index.
                6 -> {
                    pkScores = nullableIntArrayAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> matchStatus = matchStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("matchStatus", "status", reader)
                8 -> commentaryUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentaryUrl", "commentary_url", reader)
                9 -> startTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTimestamp", "start_ts", reader)
                10 -> {
                    endTimestamp = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    duration = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    // A null subscribed value throws even though the key has a default; only an
                    // absent key falls back to the default.
                    subscribed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribed", "subscribed", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    leagueInfo = nullablePublisherInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    statusDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    textScores = nullableArrayOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    rounds = nullableArrayOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    publishersShortNames = nullableArrayOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    lineupUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    tabs = nullableArrayOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    tabsV2 = nullableDetailPageTabsInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    defaultTab = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    countryName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    injuryTime = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    aggWinner = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                25 -> {
                    aggScores = nullableIntArrayAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000000.inv()
                }
                26 -> {
                    event = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000000.inv()
                }
                -1 -> {
                    // Names not in options, such as ones added by the server later, are skipped
                    // with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Throws if the object is not closed properly, before any MatchInfo is built.
        reader.endObject()
        // All defaulted keys were read: the plain constructor takes every value.
        if (mask0 == 0xf80003bf.toInt()) {
            // Worked case: a body without agg_scores leaves bit 25 set, so mask0 differs from
            // 0xf80003bf and this branch is skipped. Reflection then builds the object and
            // aggScores takes its default. When all seventeen defaulted keys are present, no
            // reflection is used.
            return MatchInfo(
                matchId = matchId ?: throw Util.missingProperty("matchId", "match_id", reader),
                matchName = matchName ?: throw Util.missingProperty("matchName", "match_name", reader),
                publishersIds = publishersIds ?: throw Util.missingProperty("publishersIds", "publishers_id", reader),
                publishersNames = publishersNames ?: throw Util.missingProperty("publishersNames", "publishers_name", reader),
                publishersLogos = publishersLogos ?: throw Util.missingProperty("publishersLogos", "publishers_logo", reader),
                scores = scores ?: throw Util.missingProperty("scores", "scores", reader),
                pkScores = pkScores,
                matchStatus = matchStatus ?: throw Util.missingProperty("matchStatus", "status", reader),
                commentaryUrl = commentaryUrl ?: throw Util.missingProperty("commentaryUrl", "commentary_url", reader),
                startTimestamp = startTimestamp ?: throw Util.missingProperty("startTimestamp", "start_ts", reader),
                endTimestamp = endTimestamp,
                duration = duration,
                subscribed = subscribed!!,
                leagueInfo = leagueInfo,
                statusDescription = statusDescription,
                textScores = textScores,
                rounds = rounds,
                publishersShortNames = publishersShortNames,
                lineupUrl = lineupUrl,
                tabs = tabs,
                tabsV2 = tabsV2,
                defaultTab = defaultTab,
                countryName = countryName,
                injuryTime = injuryTime,
                aggWinner = aggWinner,
                aggScores = aggScores,
                event = event
            )
        }
        // The parameter list mirrors MatchInfo's constructor in order. The trailing int and marker
        // types select Kotlin's synthetic defaults constructor. If the constructor's parameters
        // change, this list must change too, or getDeclaredConstructor throws
        // NoSuchMethodException.
        val localConstructor: Constructor<MatchInfo> = this.constructorRef ?: MatchInfo::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Array<String>::class.java,
            Array<String>::class.java,
            Array<String>::class.java,
            IntArray::class.java,
            IntArray::class.java,
            MatchStatus::class.java,
            String::class.java,
            Long::class.javaPrimitiveType,
            Long::class.javaObjectType,
            Long::class.javaObjectType,
            Boolean::class.javaPrimitiveType,
            PublisherInfo::class.java,
            String::class.java,
            Array<String>::class.java,
            Array<String>::class.java,
            Array<String>::class.java,
            String::class.java,
            Array<String>::class.java,
            DetailPageTabsInfo::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            IntArray::class.java,
            String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // Required values are checked again here and throw missingProperty when absent. mask0
        // tells the constructor which parameters to replace with defaults, and the trailing null
        // fills the marker slot.
        return localConstructor.newInstance(
            matchId ?: throw Util.missingProperty("matchId", "match_id", reader),
            matchName ?: throw Util.missingProperty("matchName", "match_name", reader),
            publishersIds ?: throw Util.missingProperty("publishersIds", "publishers_id", reader),
            publishersNames ?: throw Util.missingProperty("publishersNames", "publishers_name", reader),
            publishersLogos ?: throw Util.missingProperty("publishersLogos", "publishers_logo", reader),
            scores ?: throw Util.missingProperty("scores", "scores", reader),
            pkScores,
            matchStatus ?: throw Util.missingProperty("matchStatus", "status", reader),
            commentaryUrl ?: throw Util.missingProperty("commentaryUrl", "commentary_url", reader),
            startTimestamp ?: throw Util.missingProperty("startTimestamp", "start_ts", reader),
            endTimestamp,
            duration,
            subscribed!!,
            leagueInfo,
            statusDescription,
            textScores,
            rounds,
            publishersShortNames,
            lineupUrl,
            tabs,
            tabsV2,
            defaultTab,
            countryName,
            injuryTime,
            aggWinner,
            aggScores,
            event,
            mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: MatchInfo?) {
        // A null top-level value is refused, as the message says; wrapping the adapter with
        // nullSafe writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, whatever its value. A null optional value is written as null,
        // or its name is dropped, depending on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("match_id")
        stringAdapter.toJson(writer, value_.matchId)
        writer.name("match_name")
        stringAdapter.toJson(writer, value_.matchName)
        writer.name("publishers_id")
        arrayOfStringAdapter.toJson(writer, value_.publishersIds)
        writer.name("publishers_name")
        arrayOfStringAdapter.toJson(writer, value_.publishersNames)
        writer.name("publishers_logo")
        arrayOfStringAdapter.toJson(writer, value_.publishersLogos)
        writer.name("scores")
        intArrayAdapter.toJson(writer, value_.scores)
        writer.name("pk_scores")
        nullableIntArrayAdapter.toJson(writer, value_.pkScores)
        writer.name("status")
        matchStatusAdapter.toJson(writer, value_.matchStatus)
        writer.name("commentary_url")
        stringAdapter.toJson(writer, value_.commentaryUrl)
        writer.name("start_ts")
        longAdapter.toJson(writer, value_.startTimestamp)
        // end_ts and elapse go through the nullable long adapter, so a null endTimestamp or
        // duration is written as null rather than as a number.
        writer.name("end_ts")
        nullableLongAdapter.toJson(writer, value_.endTimestamp)
        writer.name("elapse")
        nullableLongAdapter.toJson(writer, value_.duration)
        writer.name("subscribed")
        booleanAdapter.toJson(writer, value_.subscribed)
        writer.name("league")
        nullablePublisherInfoAdapter.toJson(writer, value_.leagueInfo)
        writer.name("sub_status")
        nullableStringAdapter.toJson(writer, value_.statusDescription)
        writer.name("text_scores")
        nullableArrayOfStringAdapter.toJson(writer, value_.textScores)
        writer.name("rounds")
        nullableArrayOfStringAdapter.toJson(writer, value_.rounds)
        writer.name("publishers_short_name")
        nullableArrayOfStringAdapter.toJson(writer, value_.publishersShortNames)
        writer.name("lineup_url")
        nullableStringAdapter.toJson(writer, value_.lineupUrl)
        writer.name("tabs")
        nullableArrayOfStringAdapter.toJson(writer, value_.tabs)
        writer.name("tabs_v2")
        nullableDetailPageTabsInfoAdapter.toJson(writer, value_.tabsV2)
        writer.name("default_tab")
        nullableStringAdapter.toJson(writer, value_.defaultTab)
        writer.name("country_name")
        nullableStringAdapter.toJson(writer, value_.countryName)
        // injuryTime is written under elapse_plus, the same key fromJson reads it from, so a
        // written object reads back to the same properties.
        writer.name("elapse_plus")
        nullableIntAdapter.toJson(writer, value_.injuryTime)
        writer.name("agg_winner")
        nullableStringAdapter.toJson(writer, value_.aggWinner)
        writer.name("agg_scores")
        nullableIntArrayAdapter.toJson(writer, value_.aggScores)
        writer.name("event")
        nullableStringAdapter.toJson(writer, value_.event)
        writer.endObject()
    }
}
