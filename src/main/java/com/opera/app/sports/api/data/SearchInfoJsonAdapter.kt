/*
 * Converts SearchInfo to and from a JSON object keyed hits, country, league, team and athlete,
 * passing each value to a Moshi adapter built once at construction. fromJson accepts the keys in
 * any order and records in a bit mask which ones appeared. If any key is missing, it builds the
 * object through a reflected constructor that takes the mask; otherwise it calls the plain
 * constructor. toJson writes all five keys in a fixed order.
 */
package com.opera.app.sports.api.data

import java.lang.reflect.Constructor
import java.lang.reflect.Type
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class SearchInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SearchInfo>() {
   /**
    * Caches the reflected constructor after its first lookup; volatile makes a stored reference
    * visible to other threads, and two racing threads may each look it up once.
    */
   @Volatile
   private var constructorRef: Constructor<SearchInfo>? = null
   /**
    * Key order here fixes the indexes selectName returns: hits is 0 through athlete at 4, matching
    * the branches and mask bits in fromJson.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("hits", "country", "league", "team", "athlete")
   private val nullableSearchListAdapter: JsonAdapter<SearchList?>
   private val nullableArrayOfLeagueInfoAdapter: JsonAdapter<Array<LeagueInfo>?>
   /**
    * One adapter serves league, team and athlete, since all three hold PublisherInfo arrays.
    */
   private val nullableArrayOfPublisherInfoAdapter: JsonAdapter<Array<PublisherInfo>?>

   init {
      val annotations: Set<Annotation> = emptySet()
      this.nullableSearchListAdapter = moshi.adapter(SearchList::class.java, annotations, "hits")
      val leagueType: Type = LeagueInfo::class.java
      val leagueArrayType: Type = Util.GenericArrayTypeImpl(leagueType)
      this.nullableArrayOfLeagueInfoAdapter = moshi.adapter(leagueArrayType, annotations, "country")
      val publisherType: Type = PublisherInfo::class.java
      val publisherArrayType: Type = Util.GenericArrayTypeImpl(publisherType)
      this.nullableArrayOfPublisherInfoAdapter = moshi.adapter(publisherArrayType, annotations, "league")
   }

   override fun toString(): String {
      return buildString(32) {
         append("GeneratedJsonAdapter(SearchInfo)")
      }
   }

   override fun fromJson(reader: JsonReader): SearchInfo {
      reader.beginObject()
      var hits: SearchList? = null
      var country: Array<LeagueInfo>? = null
      var league: Array<PublisherInfo>? = null
      var team: Array<PublisherInfo>? = null
      var athlete: Array<PublisherInfo>? = null
      // Each bit still set marks a parameter that falls back to its default value.
      var mask: Int = -1

      while (reader.hasNext()) {
         val index: Int = reader.selectName(this.options)
         // selectName returns -1 for a name outside options without consuming it, so both the name
         // and its value must be skipped.
         if (index == -1) {
            reader.skipName()
            reader.skipValue()
         } else if (index == 0) {
            hits = this.nullableSearchListAdapter.fromJson(reader)
            // A key present with JSON null still clears its bit, so an explicit null is passed on
            // rather than replaced by a default; a repeated key overwrites the earlier value.
            mask = mask and -2
         } else if (index == 1) {
            country = this.nullableArrayOfLeagueInfoAdapter.fromJson(reader)
            mask = -3 and mask
         } else if (index == 2) {
            league = this.nullableArrayOfPublisherInfoAdapter.fromJson(reader)
            mask = -5 and mask
         } else if (index == 3) {
            team = this.nullableArrayOfPublisherInfoAdapter.fromJson(reader)
            mask = -9 and mask
         } else if (index == 4) {
            athlete = this.nullableArrayOfPublisherInfoAdapter.fromJson(reader)
            mask = -17 and mask
         }
      }

      reader.endObject()
      // Clearing bits 0 to 4 of -1 leaves -32, so this branch means every key was seen. Example:
      // with only hits and country present, -1 and -2 and -3 gives -4, whose bits 2 to 4 still
      // mark league, team and athlete.
      if (mask == -32) {
         return SearchInfo(hits, country, league, team, athlete)
      } else {
         var constructor: Constructor<SearchInfo>? = this.constructorRef
         if (constructor == null) {
            val infoClass: Class<SearchInfo> = SearchInfo::class.java
            constructor = infoClass.getDeclaredConstructor(
               SearchList::class.java,
               Array<LeagueInfo>::class.java,
               Array<PublisherInfo>::class.java,
               Array<PublisherInfo>::class.java,
               Array<PublisherInfo>::class.java,
               Integer.TYPE,
               Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructor
         }

         val result: SearchInfo = constructor!!.newInstance(hits, country, league, team, athlete, mask, null)
         return result
      }
   }

   override fun toJson(writer: JsonWriter, value_: SearchInfo?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("hits")
         this.nullableSearchListAdapter.toJson(writer, value_.hits)
         writer.name("country")
         this.nullableArrayOfLeagueInfoAdapter.toJson(writer, value_.country)
         writer.name("league")
         this.nullableArrayOfPublisherInfoAdapter.toJson(writer, value_.league)
         writer.name("team")
         this.nullableArrayOfPublisherInfoAdapter.toJson(writer, value_.team)
         writer.name("athlete")
         // The athlete key is written from the player property.
         this.nullableArrayOfPublisherInfoAdapter.toJson(writer, value_.player)
         writer.endObject()
      }
   }
}
