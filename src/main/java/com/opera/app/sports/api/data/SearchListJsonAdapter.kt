/*
 * Converts SearchList to and from a JSON object keyed team, league, country and athlete. Values
 * are read through Moshi adapters cached at construction, and a bit mask tracks which of the four
 * keys appeared. A missing key routes construction through a reflected constructor so its null
 * default applies. toJson always writes the four keys in the same order.
 */
package com.opera.app.sports.api.data

import java.lang.reflect.Constructor
import java.lang.reflect.Type
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class SearchListJsonAdapter(moshi: Moshi) : JsonAdapter<SearchList>() {
   /**
    * Holds the reflected constructor once the first object with a missing key needs it; volatile
    * publishes it to other threads.
    */
   @Volatile
   private var constructorRef: Constructor<SearchList>? = null
   /**
    * Index order sets the mask bit for each key: team is bit 0, league 1, country 2, athlete 3.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("team", "league", "country", "athlete")
   /**
    * Shared by the team, league and athlete keys, which all hold PublisherInfo arrays.
    */
   private val nullableArrayOfPublisherInfoAdapter: JsonAdapter<Array<PublisherInfo?>?>
   private val nullableArrayOfLeagueInfoAdapter: JsonAdapter<Array<LeagueInfo?>?>

   init {
      val publisherType: Type = PublisherInfo::class.java
      val publisherArrayType: Type = Util.GenericArrayTypeImpl(publisherType)
      val annotations: Set<Annotation> = emptySet()
      this.nullableArrayOfPublisherInfoAdapter = moshi.adapter(publisherArrayType, annotations, "teams")
      val leagueType: Type = LeagueInfo::class.java
      val leagueArrayType: Type = Util.GenericArrayTypeImpl(leagueType)
      this.nullableArrayOfLeagueInfoAdapter = moshi.adapter(leagueArrayType, annotations, "countries")
   }

   override fun toString(): String {
      return buildString(32) {
         append("GeneratedJsonAdapter(SearchList)")
      }
   }

   override fun fromJson(reader: JsonReader): SearchList {
      reader.beginObject()
      // Each bit still set marks a parameter that falls back to its default value.
      var mask: Int = -1
      var teams: Array<PublisherInfo?>? = null
      var leagues: Array<PublisherInfo?>? = null
      var countries: Array<LeagueInfo?>? = null
      var player: Array<PublisherInfo?>? = null

      while (reader.hasNext()) {
         val index: Int = reader.selectName(this.options)
         // Unknown names are skipped together with their whole value, so extra fields do not fail
         // parsing.
         if (index == -1) {
            reader.skipName()
            reader.skipValue()
         } else if (index == 0) {
            teams = this.nullableArrayOfPublisherInfoAdapter.fromJson(reader)
            mask = mask and -2
         } else if (index == 1) {
            leagues = this.nullableArrayOfPublisherInfoAdapter.fromJson(reader)
            mask = -3 and mask
         } else if (index == 2) {
            countries = this.nullableArrayOfLeagueInfoAdapter.fromJson(reader)
            mask = -5 and mask
         } else if (index == 3) {
            player = this.nullableArrayOfPublisherInfoAdapter.fromJson(reader)
            mask = -9 and mask
         }
      }

      reader.endObject()
      // Clearing bits 0 to 3 of -1 gives -16, meaning all four keys were read. With only team
      // present the mask is -1 and -2 = -2, so league, country and athlete keep their null
      // defaults.
      if (mask == -16) {
         return SearchList(teams, leagues, countries, player)
      } else {
         var constructor: Constructor<SearchList>? = this.constructorRef
         if (constructor == null) {
            val listClass: Class<SearchList> = SearchList::class.java
            // Looks up the constructor whose extra Int carries the mask and whose last parameter
            // is the marker type; newInstance passes null for that marker.
            constructor = listClass.getDeclaredConstructor(
               Array<PublisherInfo?>::class.java,
               Array<PublisherInfo?>::class.java,
               Array<LeagueInfo?>::class.java,
               Array<PublisherInfo?>::class.java,
               Integer.TYPE,
               Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructor
         }

         val result: SearchList = constructor!!.newInstance(teams, leagues, countries, player, mask, null)
         return result
      }
   }

   override fun toJson(writer: JsonWriter, value_: SearchList?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("team")
         this.nullableArrayOfPublisherInfoAdapter.toJson(writer, value_.teams)
         writer.name("league")
         this.nullableArrayOfPublisherInfoAdapter.toJson(writer, value_.leagues)
         writer.name("country")
         this.nullableArrayOfLeagueInfoAdapter.toJson(writer, value_.countries)
         writer.name("athlete")
         this.nullableArrayOfPublisherInfoAdapter.toJson(writer, value_.player)
         writer.endObject()
      }
   }
}
