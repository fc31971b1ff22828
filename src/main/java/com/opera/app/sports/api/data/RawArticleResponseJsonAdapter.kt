/*
 * Converts JSON objects to and from RawArticleResponse for Moshi. fromJson reads keys in any order
 * into local variables and records which ones appeared in two bitmasks. When every key was
 * present, it builds the object through the primary constructor. Otherwise it uses Kotlin's
 * synthetic default-arguments constructor, found by reflection and cached in constructorRef.
 * toJson writes every property back under the same JSON names in a fixed order. The options table,
 * the when branches, the mask bits, the reflective parameter list and the argument order all
 * follow one property order and must be changed together.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Types
import com.opera.android.apexfootball.poko.Event
import com.opera.android.apexfootball.poko.Team
import com.opera.android.apexfootball.poko.Tournament
import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter

/**
 * Child adapters are resolved from the given Moshi instance once, at construction, and reused for
 * every read and write.
 */
internal class RawArticleResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RawArticleResponse>() {
    /**
     * selectName returns the position of a key in this list, so the order here fixes the branch
     * numbers in fromJson and the mask bit for each property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("news_entry_id", "news_id",
        "more_id", "articles", "enable_more_button", "category", "open_type", "original_url",
        "recommend_type", "source", "comment_num", "source_name", "summary", "thumbnail",
        "timestamp", "title", "type", "infra_feedback", "share_url", "reason_label", "reason_id",
        "publisher_info", "match_info", "publish_timestamp", "logo", "bgImage", "flags",
        "transcoded_url", "v_label", "share_msg", "events", "team", "tournament")

    /**
     * A single nullable String adapter serves every optional String property; the name argument
     * only labels error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "newsEntryId")

    /**
     * Nested articles are parsed by whatever adapter Moshi resolves for RawArticleResponse
     * elements, so the structure can recurse to any depth the JSON has.
     */
    private val nullableArrayOfRawArticleResponseAdapter:
            JsonAdapter<Array<RawArticleResponse>?> =
        moshi.adapter(Types.arrayOf(RawArticleResponse::class.java), emptySet(), "articles")

    /**
     * javaObjectType requests the boxed type, so JSON null reads as Kotlin null instead of failing
     * as it would for a primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enableMoreButton")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "commentCount")

    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
        moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "thumbnail")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "timestamp")

    /**
     * The only non-null adapter: a JSON null for "type" makes fromJson throw instead of storing
     * null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val nullablePublisherInfoAdapter: JsonAdapter<PublisherInfo?> =
        moshi.adapter(PublisherInfo::class.java, emptySet(), "publisherInfo")

    private val nullableMatchInfoAdapter: JsonAdapter<MatchInfo?> =
        moshi.adapter(MatchInfo::class.java, emptySet(), "matchInfo")

    private val nullableArrayOfEventAdapter: JsonAdapter<Array<Event>?> =
        moshi.adapter(Types.arrayOf(Event::class.java), emptySet(), "events")

    private val nullableTeamAdapter: JsonAdapter<Team?> =
        moshi.adapter(Team::class.java, emptySet(), "team")

    private val nullableTournamentAdapter: JsonAdapter<Tournament?> =
        moshi.adapter(Tournament::class.java, emptySet(), "tournament")

    /**
     * Filled lazily on the first read that needs default arguments, then reused. Concurrent first
     * reads may each look the constructor up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<RawArticleResponse>? = null

    /**
     * The capacity of 40 only presizes the builder for the fixed text
     * "GeneratedJsonAdapter(RawArticleResponse)".
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RawArticleResponse").append(')')
    }

    /**
     * Every property starts as null. A property counts as supplied only when its key appears, even
     * if the JSON value is null, because the mask update in also runs whatever value was read.
     */
    override fun fromJson(reader: JsonReader): RawArticleResponse {
        var newsEntryId: String? = null
        var newsId: String? = null
        var moreId: String? = null
        var articles: Array<RawArticleResponse>? = null
        var enableMoreButton: Boolean? = null
        var category: String? = null
        var openType: String? = null
        var originalUrl: String? = null
        var recommendType: String? = null
        var source: String? = null
        var commentCount: Int? = null
        var sourceName: String? = null
        var summary: String? = null
        var thumbnail: Array<String>? = null
        var timestamp: Long? = null
        var title: String? = null
        var type: String? = null
        var infraFeedback: String? = null
        var shareUrl: String? = null
        var reasonLabel: String? = null
        var reasonId: String? = null
        var publisherInfo: PublisherInfo? = null
        var matchInfo: MatchInfo? = null
        var publishTimestamp: Long? = null
        var logo: String? = null
        var bgImage: String? = null
        var flags: Int? = null
        var transcodedUrl: String? = null
        var vLabel: String? = null
        var shareMessage: String? = null
        var events: Array<Event>? = null
        var team: Team? = null
        var tournament: Tournament? = null
        // Both masks start with every bit set. Key index i below 32 clears bit i of mask0, and
        // index 32 clears bit 0 of mask1. A bit still set when the constructor runs tells it to
        // use that parameter's default.
        var mask0 = -1
        var mask1 = -1
        // Throws if the next token is not an object start, so a top-level array or primitive is
        // rejected before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are not rejected; a later occurrence overwrites the earlier value and
            // clears the same bit again.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped, or the reader would be left
                    // mid-pair.
                    reader.skipValue()
                }

                // Clearing bit 0 marks news_entry_id as present; for example, -1 and 0xfffffffe
                // gives 0xfffffffe.
                0 -> newsEntryId = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xfffffffe.toInt() }

                1 -> newsId = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xfffffffd.toInt() }

                2 -> moreId = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xfffffffb.toInt() }

                3 -> articles = nullableArrayOfRawArticleResponseAdapter.fromJson(reader)
                    .also { mask0 = mask0 and 0xfffffff7.toInt() }

                4 -> enableMoreButton = nullableBooleanAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xffffffef.toInt() }

                5 -> category = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xffffffdf.toInt() }

                6 -> openType = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xffffffbf.toInt() }

                7 -> originalUrl = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xffffff7f.toInt() }

                8 -> recommendType = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xfffffeff.toInt() }

                9 -> source = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xfffffdff.toInt() }

                10 -> commentCount = nullableIntAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xfffffbff.toInt() }

                11 -> sourceName = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xfffff7ff.toInt() }

                12 -> summary = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xffffefff.toInt() }

                13 -> thumbnail = nullableArrayOfStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xffffdfff.toInt() }

                14 -> timestamp = nullableLongAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xffffbfff.toInt() }

                15 -> title = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xffff7fff.toInt() }

                // "type" leaves mask0 untouched, so bit 16 stays set in every case; a null value
                // fails here, and an absent key fails after the loop.
                16 -> type = stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                    reader)

                17 -> infraFeedback = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xfffdffff.toInt() }

                18 -> shareUrl = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xfffbffff.toInt() }

                19 -> reasonLabel = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xfff7ffff.toInt() }

                20 -> reasonId = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xffefffff.toInt() }

                21 -> publisherInfo = nullablePublisherInfoAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xffdfffff.toInt() }

                22 -> matchInfo = nullableMatchInfoAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xffbfffff.toInt() }

                23 -> publishTimestamp = nullableLongAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xff7fffff.toInt() }

                24 -> logo = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xfeffffff.toInt() }

                25 -> bgImage = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xfdffffff.toInt() }

                26 -> flags = nullableIntAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xfbffffff.toInt() }

                27 -> transcodedUrl = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xf7ffffff.toInt() }

                28 -> vLabel = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xefffffff.toInt() }

                29 -> shareMessage = nullableStringAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xdfffffff.toInt() }

                30 -> events = nullableArrayOfEventAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0xbfffffff.toInt() }

                // Bit 31 is the sign bit, and 0x7fffffff already fits in an Int, so no toInt
                // conversion is needed here.
                31 -> team = nullableTeamAdapter.fromJson(reader).also { mask0 =
                    mask0 and 0x7fffffff }

                // With 33 keys, the 33rd property no longer fits in mask0 and takes bit 0 of the
                // second mask.
                32 -> {
                    tournament = nullableTournamentAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
            }
        }
        // Consumes the closing brace; until then, a missing "type" is not reported.
        reader.endObject()
        // The fast path is taken only when all 32 optional keys in mask0 appeared (only bit 16
        // left, 0x00010000) and "tournament" appeared (mask1 bit 0 cleared). For example, JSON
        // with only "type" and "title" leaves mask0 at 0xffff7fff, so the reflective branch runs.
        if (mask0 == 0x00010000 && mask1 == 0xfffffffe.toInt()) {
            return RawArticleResponse(
                newsEntryId = newsEntryId,
                newsId = newsId,
                moreId = moreId,
                articles = articles,
                enableMoreButton = enableMoreButton,
                category = category,
                openType = openType,
                originalUrl = originalUrl,
                recommendType = recommendType,
                source = source,
                commentCount = commentCount,
                sourceName = sourceName,
                summary = summary,
                thumbnail = thumbnail,
                timestamp = timestamp,
                title = title,
                type = type ?: throw missingProperty("type", "type", reader),
                infraFeedback = infraFeedback,
                shareUrl = shareUrl,
                reasonLabel = reasonLabel,
                reasonId = reasonId,
                publisherInfo = publisherInfo,
                matchInfo = matchInfo,
                publishTimestamp = publishTimestamp,
                logo = logo,
                bgImage = bgImage,
                flags = flags,
                transcodedUrl = transcodedUrl,
                vLabel = vLabel,
                shareMessage = shareMessage,
                events = events,
                team = team,
                tournament = tournament
            )
        } else {
            // The parameter list matches the 33 property types in order, then one Int mask per 32
            // parameters, then the marker type. A mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val localConstructor: Constructor<RawArticleResponse> =
                this.constructorRef ?:
                RawArticleResponse::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Array<RawArticleResponse>::class.java,
                    Boolean::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, String::class.java, String::class.java,
                    Array<String>::class.java, Long::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, PublisherInfo::class.java, MatchInfo::class.java,
                    Long::class.javaObjectType, String::class.java, String::class.java,
                    Int::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, Array<Event>::class.java, Team::class.java,
                    Tournament::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The masks are passed as left by the loop, so every property whose key never appeared
            // receives its declared default. The trailing null fills the marker parameter.
            // Reflection wraps any exception from the constructor in InvocationTargetException.
            return localConstructor.newInstance(
                newsEntryId,
                newsId,
                moreId,
                articles,
                enableMoreButton,
                category,
                openType,
                originalUrl,
                recommendType,
                source,
                commentCount,
                sourceName,
                summary,
                thumbnail,
                timestamp,
                title,
                type ?: throw missingProperty("type", "type", reader),
                infraFeedback,
                shareUrl,
                reasonLabel,
                reasonId,
                publisherInfo,
                matchInfo,
                publishTimestamp,
                logo,
                bgImage,
                flags,
                transcodedUrl,
                vLabel,
                shareMessage,
                events,
                team,
                tournament,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Non-null input is required; callers wanting null support must wrap the adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: RawArticleResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including nulls. Whether null pairs actually appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("news_entry_id")
        nullableStringAdapter.toJson(writer, value_.newsEntryId)
        writer.name("news_id")
        nullableStringAdapter.toJson(writer, value_.newsId)
        writer.name("more_id")
        nullableStringAdapter.toJson(writer, value_.moreId)
        writer.name("articles")
        nullableArrayOfRawArticleResponseAdapter.toJson(writer, value_.articles)
        writer.name("enable_more_button")
        nullableBooleanAdapter.toJson(writer, value_.enableMoreButton)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("open_type")
        nullableStringAdapter.toJson(writer, value_.openType)
        writer.name("original_url")
        nullableStringAdapter.toJson(writer, value_.originalUrl)
        writer.name("recommend_type")
        nullableStringAdapter.toJson(writer, value_.recommendType)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("comment_num")
        nullableIntAdapter.toJson(writer, value_.commentCount)
        writer.name("source_name")
        nullableStringAdapter.toJson(writer, value_.sourceName)
        writer.name("summary")
        nullableStringAdapter.toJson(writer, value_.summary)
        writer.name("thumbnail")
        nullableArrayOfStringAdapter.toJson(writer, value_.thumbnail)
        writer.name("timestamp")
        nullableLongAdapter.toJson(writer, value_.timestamp)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("infra_feedback")
        nullableStringAdapter.toJson(writer, value_.infraFeedback)
        writer.name("share_url")
        nullableStringAdapter.toJson(writer, value_.shareUrl)
        writer.name("reason_label")
        nullableStringAdapter.toJson(writer, value_.reasonLabel)
        writer.name("reason_id")
        nullableStringAdapter.toJson(writer, value_.reasonId)
        writer.name("publisher_info")
        nullablePublisherInfoAdapter.toJson(writer, value_.publisherInfo)
        writer.name("match_info")
        nullableMatchInfoAdapter.toJson(writer, value_.matchInfo)
        writer.name("publish_timestamp")
        nullableLongAdapter.toJson(writer, value_.publishTimestamp)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("bgImage")
        nullableStringAdapter.toJson(writer, value_.bgImage)
        writer.name("flags")
        nullableIntAdapter.toJson(writer, value_.flags)
        writer.name("transcoded_url")
        nullableStringAdapter.toJson(writer, value_.transcodedUrl)
        writer.name("v_label")
        nullableStringAdapter.toJson(writer, value_.vLabel)
        writer.name("share_msg")
        nullableStringAdapter.toJson(writer, value_.shareMessage)
        writer.name("events")
        nullableArrayOfEventAdapter.toJson(writer, value_.events)
        writer.name("team")
        nullableTeamAdapter.toJson(writer, value_.team)
        writer.name("tournament")
        nullableTournamentAdapter.toJson(writer, value_.tournament)
        writer.endObject()
    }
}
