/*
 * Holds a parsed push notification (icon URL, deeplink data and extras) and moves it between FCM
 * bundles, intents, bundles and JSON, using the app's shared Moshi instance for the JSON form.
 * appendToBundle and appendToIntent store the JSON under one extras key, and
 * parsePushDataFromIntent reads it back through fromJson. onAction handles a click by opening a
 * match page or an article according to the push type. It then posts a click PushEvent, unless the
 * match branch returned early.
 */
package com.opera.app.sports.push.data

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.Keep
import com.opera.app.sports.api.NewsArticleMapper
import com.opera.app.sports.api.NewsFeedArticle
import com.opera.app.sports.browser.OpenUrlOperation
import java.io.IOException
import unnamed.AnalyticsLogger
import unnamed.AppServices
import unnamed.RetryRunnable
import unnamed.PushEvent
import unnamed.EventBus
import unnamed.FootballMatchPage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.internal.Util
import unnamed.MainThread
import unnamed.NewsBarManager
import unnamed.TrackedEvent

@Keep
@JsonClass(generateAdapter = true)
class PushData(
    @Json(name = "icon_url") @JvmField val iconUrl: String?,
    @Json(name = "deeplink") @JvmField val deeplink: DeeplinkData,
    @Json(name = "extra") @JvmField val extras: PushExtras,
) {
    /**
     * Stores the whole object as JSON under the key that parsePushDataFromIntent reads back.
     */
    fun appendToBundle(bundle: Bundle): Bundle {
        bundle.putString("com.opera.app.sports.actions.EXTRAS", toJson())
        return bundle
    }

    fun appendToIntent(intent: Intent): Intent {
        // Uses the same key as appendToBundle, so both forms can be read by
        // parsePushDataFromIntent.
        intent.putExtra("com.opera.app.sports.actions.EXTRAS", toJson())
        return intent
    }

    // news bar notifications carry this fixed extras id
    val isNewsBar: Boolean
        get() {
            return extras.id == "1337"
        }

    /**
     * called when user clicks on the news or other actionable events
     */
    fun onAction() {
        when (deeplink.pushType) {
            PushType.MATCH -> {
                // Missing match info, or a matchId that is not a number such as "abc", returns
                // from onAction itself, so no click PushEvent is posted.
                extras.matchInfo?.let { info ->
                    info.matchId.toLongOrNull()?.let { id ->
                        FootballMatchPage(null, id).apply {
                            EventBus.post(
                                TrackedEvent(this, "push")
                            )
                        }
                    } ?: return
                } ?: return
            }

            PushType.ARTICLE -> {
                // The article is opened with the push origin and is counted as both an impression
                // and a click in the feedback tracker.
                NewsArticleMapper.toNewsArticle(this).also { article ->
                    OpenUrlOperation.openArticle(article, OpenUrlOperation.Origin.PUSH)
                    AppServices.getNewsFeedbackTracker().apply {
                        trackImpression(article)
                        trackClick(article)
                    }
                    if (isNewsBar) {
                        NewsBarManager.getInstance().run {
                            val context = AppServices.getAppContext()
                            AnalyticsLogger.logOriginEvent("news_bar", "news")
                            // For news bar pushes, a RetryRunnable starting at 0 is scheduled on
                            // the main thread after NewsBarManager.POST_DELAY_MS.
                            MainThread.postDelayed(RetryRunnable(this, context, 0), NewsBarManager.POST_DELAY_MS)
                        }
                    }
                }
            }

            else -> {}
        }

        // Reached for articles, for other push types and for matches whose id parsed.
        PushEvent(PushEvent.Action.CLICK).apply {
            newsEntryId = deeplink.newsEntryId
            // A rule id of "42" becomes 42, while a null or non-numeric one becomes 0.
            ruleId = deeplink.ruleId?.toLongOrNull() ?: 0L
        }.also {
            EventBus.post(it)
        }
    }

    fun toJson(): String {
        // Looks up the generated adapter again on every call.
        return AppServices.getMoshi().adapter<PushData>(PushData::class.java, Util.NO_ANNOTATIONS).toJson(this)
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): PushData? {
            // Any parsing error, including a missing deeplink or extra, is caught and reported as
            // null.
            return try {
                AppServices.getMoshi()
                    .adapter<PushData>(PushData::class.java, Util.NO_ANNOTATIONS)
                    .fromJson(json)
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun parsePushDataFromFCM(bundle: Bundle): PushData? {
            // Every failure ends in the catch and yields null: an empty uri or extra value, an
            // invalid deeplink, or an exception from PushExtras.fromPushJson. Only ab_li may be
            // absent.
            return try {
                val deeplinkText = bundle.getString("uri")
                if (TextUtils.isEmpty(deeplinkText)) {
                    throw IOException("empty deeplink")
                }
                val deeplink = DeeplinkData.fromDeeplink(deeplinkText!!) ?: throw IOException("invalid deeplink")
                val iconUrl = bundle.getString("ab_li")
                val extrasText = bundle.getString("extra")
                if (TextUtils.isEmpty(extrasText)) {
                    throw IOException("empty extras")
                }
                // Extras are parsed using the deeplink's push type, so the deeplink must be parsed
                // first.
                val extras = PushExtras.fromPushJson(extrasText!!, deeplink.pushType)
                PushData(
                    iconUrl = iconUrl,
                    deeplink = deeplink,
                    extras = extras,
                )
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun parsePushDataFromNewsArticle(
            article: NewsFeedArticle,
            notificationId: String,
        ): PushData {
            // Unlike the other factories, this one catches no exceptions.
            return PushData(
                iconUrl = article.originalImageUrl.toString(),
                deeplink = DeeplinkData.fromNewsArticle(article),
                extras = PushExtras.fromNewsArticle(article, notificationId),
            )
        }

        @JvmStatic
        fun parsePushDataFromIntent(intent: Intent): PushData? {
            // The return inside let leaves parsePushDataFromIntent itself, giving null for a
            // missing or empty extra.
            val extrasText = intent.getStringExtra("com.opera.app.sports.actions.EXTRAS").let {
                if (it.isNullOrEmpty()) {
                    return null
                } else {
                    it
                }
            }
            return PushData.fromJson(extrasText)
        }
    }
}
