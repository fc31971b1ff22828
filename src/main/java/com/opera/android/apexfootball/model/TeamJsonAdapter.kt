/*
 * Converts Team to and from JSON with Moshi. fromJson reads fields by name into locals, rejects
 * JSON nulls for required fields and skips unknown names. When both defaulted fields (tabs,
 * isNationalTeam) appeared, it builds Team directly; otherwise it uses Kotlin's synthetic defaults
 * constructor, found by reflection and cached. toJson writes all eight fields in declaration
 * order.
 */
package com.opera.android.apexfootball.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("SpellCheckingInspection", "unused", "DEPRECATION")
class TeamJsonAdapter(moshi: Moshi) : JsonAdapter<Team>() {
    /**
     * The index of each name is the value selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: Options = Options.of(
        "id",
        "name",
        "shortName",
        "flag",
        "country",
        "subscriptionAvailable",
        "tabs",
        "isNationalTeam",
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "shortName")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "subscriptionAvailable")
    private val nullableTabsAdapter: JsonAdapter<List<DetailTab>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DetailTab::class.java),
        emptySet(), "tabs")

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Team").append(')')
    }

    override fun fromJson(reader: JsonReader): Team {
        // mask0 starts with every bit set. Reading tabs clears bit 6 and reading isNationalTeam
        // clears bit 7, so a bit that is still set marks a defaulted parameter the JSON did not
        // supply.
        var mask0 = -1
        var id: Long? = null
        var name: String? = null
        var shortName: String? = null
        var flag: String? = null
        var country: String? = null
        var subscriptionAvailable: Boolean? = null
        var tabs: List<DetailTab>? = null
        // Starts as false rather than null, so the direct path's !! cannot fail.
        var isNationalTeam: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id, name, subscriptionAvailable or isNationalTeam throws at
                // once. An absent key is caught only after the loop, by missingProperty.
                0 -> id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?:
                    throw unexpectedNull("name", "name", reader)
                2 -> {
                    shortName = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    flag = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    country = nullableStringAdapter.fromJson(reader)
                }
                5 -> subscriptionAvailable = booleanAdapter.fromJson(reader) ?:
                    throw unexpectedNull("subscriptionAvailable",
                        "subscriptionAvailable", reader)
                6 -> {
                    tabs = nullableTabsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    isNationalTeam = booleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("isNationalTeam", "isNationalTeam", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // A result of -1 means the name is not in options. Both the name and its value
                    // are consumed so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff3f is -1 with bits 6 and 7 cleared, meaning both fields appeared. Example: JSON
        // with tabs but no isNationalTeam leaves mask0 at 0xffffffbf, so control goes to the
        // constructor path.
        if (mask0 == 0xffffff3f.toInt()) {
            return Team(
                id = id ?: throw missingProperty("id", "id", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                shortName = shortName,
                flag = flag,
                country = country,
                subscriptionAvailable = subscriptionAvailable ?:
                    throw missingProperty("subscriptionAvailable",
                        "subscriptionAvailable", reader),
                tabs = tabs,
                isNationalTeam = isNationalTeam!!
            )
        } else {
            // The eight property types plus Int and the marker type form the signature of the
            // constructor Kotlin emits for default arguments. It is looked up once and stored in
            // constructorCache.
            val localResultConstructor = constructorCache ?: Team::class.java.getDeclaredConstructor(
                Long::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.java,
                List::class.java,
                Boolean::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorCache = it }
            // The constructor substitutes declared defaults for parameters whose bit in mask0 is
            // still set, so values passed for unread fields are ignored. The trailing null fills
            // the marker parameter.
            return localResultConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                name ?: throw missingProperty("name", "name", reader),
                shortName,
                flag,
                country,
                subscriptionAvailable ?: throw missingProperty("subscriptionAvailable",
                    "subscriptionAvailable", reader),
                tabs,
                isNationalTeam,
                mask0,
                null
            )
        }
    }

    /**
     * Volatile so a constructor cached by one thread is seen by others; threads racing on first
     * use only repeat the same lookup.
     */
    @Volatile
    private var constructorCache: Constructor<Team>? = null

    override fun toJson(writer: JsonWriter, value: Team?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                "values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("shortName")
        nullableStringAdapter.toJson(writer, value.shortName)
        writer.name("flag")
        nullableStringAdapter.toJson(writer, value.flag)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("subscriptionAvailable")
        booleanAdapter.toJson(writer, value.subscriptionAvailable)
        writer.name("tabs")
        nullableTabsAdapter.toJson(writer, value.tabs)
        writer.name("isNationalTeam")
        booleanAdapter.toJson(writer, value.isNationalTeam)
        writer.endObject()
    }
}
