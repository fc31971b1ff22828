/*
 * Describes one article entry in an HTTP response as a Moshi JSON model, with a generated adapter
 * that maps each snake_case key to a Kotlin property. The "articles" key holds further entries of
 * the same shape, so one response can carry a tree of articles. Every property except type has a
 * default, so keys missing from the JSON fall back to null, false, 0 or 0L. The type key has no
 * default and is non-null, so a payload without it cannot be read into this class. Team,
 * tournament and event data come from the football model types.
 */
package com.opera.app.sports.api.data

import com.opera.android.apexfootball.poko.Event
import com.opera.android.apexfootball.poko.Team
import com.opera.android.apexfootball.poko.Tournament
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *
 * Data class for a raw article entry of an Http response; may nest further articles.
 *
 */


@JsonClass(generateAdapter = true)
data class RawArticleResponse(

	@Json(name = "news_entry_id")
	val newsEntryId: String? = null,

	@Json(name = "news_id")
	val newsId: String? = null,

	@Json(name = "more_id")
	val moreId: String? = null,

	@Json(name = "articles")
	val articles: Array<RawArticleResponse>? = null,

	@Json(name = "enable_more_button")
	val enableMoreButton: Boolean? = false,

	@Json(name = "category")
	val category: String? = null,

	@Json(name = "open_type")
	val openType: String? = null,

	@Json(name = "original_url")
	val originalUrl: String? = null,

	@Json(name = "recommend_type")
	val recommendType: String? = null,

	@Json(name = "source")
	val source: String? = null,

	@Json(name = "comment_num")
	val commentCount: Int? = 0,

	@Json(name = "source_name")
	val sourceName: String? = null,

	@Json(name = "summary")
	val summary: String? = null,

	@Json(name = "thumbnail")
	val thumbnail: Array<String>? = null,

	@Json(name = "timestamp")
	val timestamp: Long? = 0L,

	@Json(name = "title")
	val title: String? = null,

	@Json(name = "type")
	val type: String,

	@Json(name = "infra_feedback")
	val infraFeedback: String? = null,

	@Json(name = "share_url")
	val shareUrl: String? = null,

	@Json(name = "reason_label")
	val reasonLabel: String? = null,

	@Json(name = "reason_id")
	val reasonId: String? = null,

	@Json(name = "publisher_info")
	val publisherInfo: PublisherInfo? = null,

	@Json(name = "match_info")
	val matchInfo: MatchInfo? = null,

	@Json(name = "publish_timestamp")
	val publishTimestamp: Long? = 0L,

	@Json(name = "logo")
	val logo: String? = null,

	@Json(name = "bgImage")
	val bgImage: String? = null,

	@Json(name = "flags")
	val flags: Int? = 0,

	@Json(name = "transcoded_url")
	val transcodedUrl: String? = null,

	@Json(name = "v_label")
	val vLabel: String? = null,

	@Json(name = "share_msg")
	val shareMessage: String? = null,

	@Json(name = "events")
	val events: Array<Event>? = null,

	@Json(name = "team")
	val team: Team? = null,

	@Json(name = "tournament")
	val tournament: Tournament? = null
) {

	// bgImage, events, team and tournament are left out of the text form
	override fun toString(): String {
		// A data class's generated toString would print the two arrays by identity, so
		// contentToString is used to list their elements instead. On a null array it gives "null".
		// Nested articles are expanded in full, because each child's own toString is called.
		// String fields are quoted even when null, so a missing newsId prints as newsId='null'.
		return "RawArticleResponse{newsEntryId='$newsEntryId', newsId='$newsId', moreId='$moreId', " +
			"articles=${articles.contentToString()}, enableMoreButton=$enableMoreButton, " +
			"category='$category', openType='$openType', originalUrl='$originalUrl', " +
			"recommendType='$recommendType', source='$source', commentCount=$commentCount, " +
			"sourceName='$sourceName', summary='$summary', thumbnail=${thumbnail.contentToString()}, " +
			"timestamp=$timestamp, title='$title', type='$type', infraFeedback='$infraFeedback', " +
			"shareUrl='$shareUrl', reasonLabel='$reasonLabel', reasonId='$reasonId', " +
			"publisherInfo=$publisherInfo, matchInfo=$matchInfo, publishTimestamp=$publishTimestamp, " +
			"logo='$logo', flags=$flags, transcodedUrl='$transcodedUrl', vLabel='$vLabel', " +
			"shareMessage='$shareMessage'}"
	}
}
