/*
 * Converts PublisherInfo objects to and from JSON objects through Moshi, and maps the snake_case
 * JSON names to the class's constructor parameters. fromJson walks the object once and matches
 * each name against the options table by index. It stores each value in a local and clears a bit
 * in mask0 for every optional field it sees. When every optional field was present, it calls the
 * ordinary constructor; otherwise it looks up the defaults constructor, caches it in
 * constructorRef and calls it with mask0, so absent fields take their declared defaults. toJson
 * writes all 26 fields back under the same names, in the same order.
 */
package com.opera.app.sports.api.data

import java.lang.reflect.Constructor

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter

class PublisherInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PublisherInfo>() {
  /**
   * Index order matters: selectName returns a name's position in this list, and both the when
   * branches in fromJson and the mask bits depend on that position (an optional name at index n
   * clears bit n). Inserting a name therefore means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "publisher_id", "publisher_name", "publisher_logo", "type",
      "detail_logo", "description", "reason", "subscribers", "posts",
      "league_table_url", "overview_url", "subscribable", "selected",
      "leagues", "primary", "category_id", "country", "feature", "chat_id", "league_id",
      "team_name", "team_logo", "shirt_number", "stat_url", "squad_url", "page_id"
  )

  /**
   * Used only for the three required strings. It returns null on a JSON null, and fromJson turns
   * that into an error instead of storing it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "publisherId")

  /**
   * Resolved through whatever Moshi has registered for PublisherType. A null result is rejected in
   * fromJson, because type is required.
   */
  private val publisherTypeAdapter: JsonAdapter<PublisherType> = moshi.adapter(PublisherType::class.java, emptySet(), "type")

  /**
   * Same String type as stringAdapter, but used for optional fields, where a JSON null is kept as
   * null instead of rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "detailLogo")

  /**
   * Looks up the boxed java.lang.Integer type, which matches the nullable Int? properties it
   * fills.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "subscribers")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "subscribable")

  /**
   * The elements are PublisherInfo themselves, so a nested leagues list is read through Moshi's
   * adapter for PublisherInfo, which can lead back into this class's fromJson for each element.
   */
  private val nullableArrayOfPublisherInfoAdapter: JsonAdapter<Array<PublisherInfo>?> = moshi.adapter(Array<PublisherInfo>::class.java, emptySet(), "leagues")

  @Volatile
  private var constructorRef: Constructor<PublisherInfo>? = null

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("PublisherInfo").append(')') }

  /**
   * Reads one JSON object. It throws if publisher_id, publisher_name, publisher_logo or type is
   * missing or null, and leaves every other field to the PublisherInfo defaults when its name is
   * absent.
   */
  override fun fromJson(reader: JsonReader): PublisherInfo {
    reader.beginObject()
    var publisherId: String? = null
    var publisherName: String? = null
    var logo: String? = null
    var type: PublisherType? = null
    var detailLogo: String? = null
    var description: String? = null
    var reason: String? = null
    var subscribers: Int? = null
    var posts: Int? = null
    var leagueTableUrl: String? = null
    var overviewUrl: String? = null
    var subscribable: Boolean? = null
    var selected: String? = null
    var leagues: Array<PublisherInfo>? = null
    var primary: Boolean? = null
    var categoryId: String? = null
    var country: String? = null
    var feature: Int? = null
    var chat_id: String? = null
    var league_id: String? = null
    var team_name: String? = null
    var team_logo: String? = null
    var shirt_number: String? = null
    var stat_url: String? = null
    var squad_url: String? = null
    var page_id: String? = null


    // mask0 starts with every bit set, and each optional field that is read clears its own bit;
    // for example, detail_logo at index 4 clears 0x10. Required fields (indexes 0–3) never touch
    // the mask, so bits 0–3 and 26–31 stay set.
    var mask0 = -1
    while (reader.hasNext()) {
      // A name that appears twice is read twice, and the later value wins; its bit is simply
      // cleared again.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the next selectName would land on the
          // value.
          reader.skipValue()
        }
        0 -> {
          // Read the value into a local var, not the property (which is immutable).
          publisherId = stringAdapter.fromJson(reader)
          // A JSON null fails here at once, naming both the field and the JSON key; an absent key
          // is caught only after the loop, by missingProperty.
          if (publisherId == null) {
            throw unexpectedNull("publisherId", "publisher_id", reader)
          }
        }
        1 -> {
          publisherName = stringAdapter.fromJson(reader)
          if (publisherName == null) {
            throw unexpectedNull("publisherName", "publisher_name", reader)
          }
        }
        2 -> {
          logo = stringAdapter.fromJson(reader)
          if (logo == null) {
            throw unexpectedNull("logo", "publisher_logo", reader)
          }
        }
        3 -> {
          type = publisherTypeAdapter.fromJson(reader)
          if (type == null) {
            throw unexpectedNull("type", "type", reader)
          }
        }
        4 -> {
          detailLogo = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null. So an explicit "detail_logo":
          // null passes null to the constructor, while an absent key leaves the bit set and the
          // default applies; the same holds for every optional branch below.
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          reason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          subscribers = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          posts = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
       9 -> {
         leagueTableUrl = nullableStringAdapter.fromJson(reader)
         mask0 = mask0 and 0x200.inv()
       }

       10 -> {
         overviewUrl = nullableStringAdapter.fromJson(reader)
         mask0 = mask0 and 0x400.inv()
       }

        11 -> {
          subscribable = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          selected = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          leagues = nullableArrayOfPublisherInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          primary = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          categoryId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          feature = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          chat_id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40000.inv()
        }
        19 -> {
          league_id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80000.inv()
        }
        20 -> {
          team_name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100000.inv()
        }
        21 -> {
          team_logo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200000.inv()
        }
        22 -> {
          shirt_number = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400000.inv()
        }
        23 -> {
          stat_url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800000.inv()
        }
        24 -> {
          squad_url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000000.inv()
        }
        25 -> {
          page_id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000000.inv()
        }

      }
    }
    // The object is closed before the result is built, so a missing required field is reported
    // only after the whole object has been consumed.
    reader.endObject()
    // 0xfc00000f is mask0 with every bit from 4 to 25 cleared, meaning all 22 optional names were
    // read and the plain constructor needs no defaults. Example: if only detail_logo is absent,
    // mask0 is 0xfc00001f and the else branch runs.
    if (mask0 == 0xfc00000f.toInt()) {
      // All parameters with default values were present.
      return PublisherInfo(
          publisherId = publisherId ?: throw missingProperty("publisherId", "publisher_id", reader),
          publisherName = publisherName ?: throw missingProperty("publisherName", "publisher_name", reader),
          logo = logo ?: throw missingProperty("logo", "publisher_logo", reader),
          type = type ?: throw missingProperty("type", "type", reader),
          detailLogo = detailLogo,
          description = description,
          reason = reason,
          subscribers = subscribers,
          posts = posts,
          leagueTableUrl = leagueTableUrl,
          overviewUrl = overviewUrl,
          subscribable = subscribable,
          selectedLeagueId = selected,
          leagues = leagues,
          primary = primary,
          categoryId = categoryId,
          countryName = country,
          features = feature,
          hypeChatId = chat_id,
          leagueId = league_id,
          teamName = team_name,
          teamLogo = team_logo,
          shirt = shirt_number,
          statsUrl = stat_url,
          squadUrl = squad_url,
          pageId = page_id
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      var localConstructor = this.constructorRef
      // The lookup runs once per adapter instance. The parameter types must match the defaults
      // constructor exactly: the 26 property types in order (boxed for Int and Boolean, the
      // PublisherInfo array class for leagues), then an int mask and the marker type. Any mismatch
      // makes getDeclaredConstructor throw NoSuchMethodException.
      if (localConstructor == null) {
        @Suppress("UNCHECKED_CAST")
        localConstructor = PublisherInfo::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            PublisherType::class.java,
            String::class.java, // detailLogo: String? = null,
            String::class.java,
            String::class.java, // reason
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java, // overviewUrl: String? = null,
            Boolean::class.javaObjectType,
            String::class.java,
            emptySet<PublisherInfo>().toTypedArray<PublisherInfo>().javaClass, // leagues: Array<PublisherInfo>? = null,

            Boolean::class.javaObjectType, // primary: Boolean
            String::class.java, // category_id: String? = null,
            String::class.java, // country: String? = null,
            Int::class.javaObjectType, // feature: Int? = null,
            String::class.java, // chat_id: String? = null,
            String::class.java, // league_id: String? = null,
            String::class.java, // team_name = : String? = null,
            String::class.java, // team_logo =  : String? = null,
            String::class.java, // shirt_number =  : String? = null,
            String::class.java, // stat_url =  : String? = null,
            String::class.java, // squad_url =  : String? = null,
            String::class.java, // page_id =  : String? = null,
            Integer.TYPE, // mask0: Int = 0,
            Util.DEFAULT_CONSTRUCTOR_MARKER        // serializationConstructorMarker: DefaultConstructorMarker?
        )
            .also { this.constructorRef = it }
      }
      // The arguments follow the same order as the type list. mask0 tells the constructor which
      // parameters to replace with their defaults (a set bit means use the default), and the
      // trailing null fills the marker slot. The required fields are still checked here, since
      // they never fall back to a default.
      return localConstructor.newInstance(
          publisherId ?: throw missingProperty("publisherId", "publisher_id", reader),
          publisherName ?: throw missingProperty("publisherName", "publisher_name", reader),
          logo ?: throw missingProperty("logo", "publisher_logo", reader),
          type ?: throw missingProperty("type", "type", reader),
          detailLogo,
          description, // description: String? = null,
          reason, // reason: String? = null,
          subscribers,
          posts,
          leagueTableUrl,
          overviewUrl,
          subscribable,
          selected,
          leagues,
          primary,
          categoryId,
          country,
          feature,
          chat_id,
          league_id,
          team_name,
          team_logo,
          shirt_number,
          stat_url,
          squad_url,
          page_id,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every field in options order, including optional ones that are null; a null
   * PublisherInfo itself is rejected.
   */
  override fun toJson(writer: JsonWriter, value_: PublisherInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("publisher_id")
    stringAdapter.toJson(writer, value_.publisherId)
    writer.name("publisher_name")
    stringAdapter.toJson(writer, value_.publisherName)
    writer.name("publisher_logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("type")
    publisherTypeAdapter.toJson(writer, value_.type)
    writer.name("detail_logo")
    nullableStringAdapter.toJson(writer, value_.detailLogo)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.name("subscribers")
    nullableIntAdapter.toJson(writer, value_.subscribers)
    writer.name("posts")
    nullableIntAdapter.toJson(writer, value_.posts)
    writer.name("league_table_url")
    nullableStringAdapter.toJson(writer, value_.leagueTableUrl)
    writer.name("overview_url")
    nullableStringAdapter.toJson(writer, value_.overviewUrl)
    writer.name("subscribable")
    nullableBooleanAdapter.toJson(writer, value_.subscribable)
    writer.name("selected")
    // The property selectedLeagueId is written under the JSON name "selected", matching how
    // fromJson reads it. Likewise countryName goes out as country, features as feature, hypeChatId
    // as chat_id, shirt as shirt_number and statsUrl as stat_url.
    nullableStringAdapter.toJson(writer, value_.selectedLeagueId)
    writer.name("leagues")
    nullableArrayOfPublisherInfoAdapter.toJson(writer, value_.leagues)

    writer.name("primary")
    nullableBooleanAdapter.toJson(writer, value_.primary)

    writer.name("category_id")
    nullableStringAdapter.toJson(writer, value_.categoryId)

    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.countryName)

    writer.name("feature")
    nullableIntAdapter.toJson(writer, value_.features)

    writer.name("chat_id")
    nullableStringAdapter.toJson(writer, value_.hypeChatId)

    writer.name("league_id")
    nullableStringAdapter.toJson(writer, value_.leagueId)

    writer.name("team_name")
    nullableStringAdapter.toJson(writer, value_.teamName)

    writer.name("team_logo")
    nullableStringAdapter.toJson(writer, value_.teamLogo)

    writer.name("shirt_number")
    nullableStringAdapter.toJson(writer, value_.shirt)

    writer.name("stat_url")
    nullableStringAdapter.toJson(writer, value_.statsUrl)

    writer.name("squad_url")
    nullableStringAdapter.toJson(writer, value_.squadUrl)

    writer.name("page_id")
    nullableStringAdapter.toJson(writer, value_.pageId)

    writer.endObject()
  }

}
