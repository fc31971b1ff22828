/*
 * Converts SearchResponse to and from JSON, requiring both request_id and data. With no defaults
 * to fill, it needs no bit mask or reflection. It reads both fields, rejects nulls as they arrive
 * and rejects absent keys after the object ends, then calls the constructor directly.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class SearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResponse>() {
   private val options: JsonReader.Options = JsonReader.Options.of("request_id", "data")
   private val stringAdapter: JsonAdapter<String>
   private val searchInfoAdapter: JsonAdapter<SearchInfo>

   init {
      val annotations: Set<Annotation> = emptySet()
      this.stringAdapter = moshi.adapter(String::class.java, annotations, "requestId")
      this.searchInfoAdapter = moshi.adapter(SearchInfo::class.java, annotations, "data")
   }

   override fun toString(): String {
      return buildString(36) {
         append("GeneratedJsonAdapter(SearchResponse)")
      }
   }

   override fun fromJson(reader: JsonReader): SearchResponse {
      reader.beginObject()
      var requestId: String? = null
      var data: SearchInfo? = null

      while (reader.hasNext()) {
         // Keys may come in any order; a repeated key is read again and the later value wins.
         val value: Int = reader.selectName(this.options)
         if (value == -1) {
            reader.skipName()
            reader.skipValue()
         } else if (value == 0) {
            requestId = this.stringAdapter.fromJson(reader)
            // A key present with JSON null fails here, at the reader's current position, rather
            // than at the end of the object.
            if (requestId == null) {
               val error: Throwable = Util.unexpectedNull("requestId", "request_id", reader)
               throw error
            }
         } else if (value == 1) {
            data = this.searchInfoAdapter.fromJson(reader)
            if (data == null) {
               val error: Throwable = Util.unexpectedNull("data_", "data", reader)
               throw error
            }
         }
      }

      reader.endObject()
      // Reached only when a key never appeared; if both are absent the error names requestId,
      // since it is checked first.
      if (requestId == null) {
         val error: Throwable = Util.missingProperty("requestId", "request_id", reader)
         throw error
      } else if (data == null) {
         val error: Throwable = Util.missingProperty("data_", "data", reader)
         throw error
      } else {
         return SearchResponse(requestId, data)
      }
   }

   override fun toJson(writer: JsonWriter, value_: SearchResponse?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("request_id")
         this.stringAdapter.toJson(writer, value_.requestId)
         writer.name("data")
         this.searchInfoAdapter.toJson(writer, value_.data)
         writer.endObject()
      }
   }
}
