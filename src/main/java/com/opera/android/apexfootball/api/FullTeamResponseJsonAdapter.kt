/*
 * Moshi adapter for FullTeamResponse. fromJson reads only the team key through the Team adapter
 * and skips any other key. toJson writes team back as the only key.
 */
package com.opera.android.apexfootball.api

import com.opera.android.apexfootball.poko.Team
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class FullTeamResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FullTeamResponse>() {
	private val options = JsonReader.Options.of("team")
	private val teamAdapter = moshi.adapter<Team>(
		Team::class.java,
		emptySet(),
		"team"
	)

	/**
	 * 38 is the exact length of GeneratedJsonAdapter(FullTeamResponse).
	 */
	override fun toString() = buildString(38) {
		append("GeneratedJsonAdapter(").append("FullTeamResponse").append(')')
	}

	override fun fromJson(reader: JsonReader): FullTeamResponse {
		var team: Team? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				// A null team value throws unexpectedNull. A repeated team key overwrites the
				// earlier one.
				0 -> team = teamAdapter.fromJson(reader) ?: throw Util.unexpectedNull("team", "team", reader)
			}
		}
		reader.endObject()
		// An absent team key throws missingProperty, so the returned response always holds a Team.
		return FullTeamResponse(
			team = team ?: throw Util.missingProperty("team", "team", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: FullTeamResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("team")
		teamAdapter.toJson(
			writer, value_.team
		)
		writer.endObject()
	}

}
