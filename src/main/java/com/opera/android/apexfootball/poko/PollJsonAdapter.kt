/*
 * Converts a poll between its JSON object and a Poll with Moshi. fromJson reads the object key by
 * key, passes each value to one of four child adapters built once in the constructor, and keeps it
 * in a local variable. Only after the object closes does it check the required fields and build
 * the Poll. toJson writes the same five keys back in a fixed order.
 */
package com.opera.android.apexfootball.poko

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class PollJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Poll>() {
  /**
   * The when in fromJson maps each index of this table to a field, so reordering these names
   * without changing the branches would put values into the wrong fields.
   */
  private val options: Options = Options.of("rule_id", "title", "votes", "closed", "options")

  /**
   * One adapter serves both rule_id and votes.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "ruleId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "closed")

  private val listOfPollOptionAdapter: JsonAdapter<List<PollOption>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      PollOption::class.java), emptySet(), "options")

  public override fun fromJson(reader: JsonReader): Poll {
    var ruleId: Int? = null
    var title: String? = null
    var votes: Int? = null
    var closed: Boolean? = null
    var options: List<PollOption>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for an unknown key. If a key appears
      // twice, the later value overwrites the earlier one.
      when (reader.selectName(this.options)) {
        0 -> ruleId = intAdapter.fromJson(reader) ?: throw unexpectedNull("ruleId", "rule_id",
            reader)
        // Title has no null check, so an absent title leaves it null.
        1 -> title = stringAdapter.fromJson(reader)
        2 -> votes = intAdapter.fromJson(reader) ?: throw unexpectedNull("votes", "votes", reader)
        3 -> closed = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("closed", "closed",
            reader)
        4 -> options = listOfPollOptionAdapter.fromJson(reader) ?: throw unexpectedNull("options_",
            "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"rule_id":3,"votes":10,"closed":false,"options":[]} builds a Poll with a null title, but
    // dropping "votes" throws missingProperty here.
    return Poll(
        ruleId = ruleId ?: throw missingProperty("ruleId", "rule_id", reader),
        title = title,
        votes = votes ?: throw missingProperty("votes", "votes", reader),
        closed = closed ?: throw missingProperty("closed", "closed", reader),
        options = options ?: throw missingProperty("options_", "options", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Poll?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rule_id")
    intAdapter.toJson(writer, value_.ruleId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("votes")
    intAdapter.toJson(writer, value_.votes)
    writer.name("closed")
    booleanAdapter.toJson(writer, value_.closed)
    writer.name("options")
    listOfPollOptionAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * The capacity of 26 is the length of "GeneratedJsonAdapter(Poll)": 21 + 4 + 1.
   */
  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Poll").append(')')
    }
}
