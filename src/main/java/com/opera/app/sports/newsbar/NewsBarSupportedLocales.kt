package com.opera.app.sports.newsbar

import org.json.JSONArray
import org.json.JSONException

/**
 * The locales the news bar is offered in, from the remote `news_bar_supported_locales` value: a JSON
 * array of `{"country": ..., "lang": ...}` objects.
 */
class NewsBarSupportedLocales(private val locales: List<Pair<String, String>>) {

    /** Language and region are compared without regard to case. */
    fun isSupported(language: String?, region: String?): Boolean =
        locales.any { (lang, country) -> lang.equals(language, true) && country.equals(region, true) }

    companion object {
        /** Null when the text is not such an array. */
        @JvmStatic
        fun fromJson(json: String): NewsBarSupportedLocales? = try {
            val array = JSONArray(json)
            NewsBarSupportedLocales((0 until array.length()).map {
                val locale = array.getJSONObject(it)
                locale.getString("lang") to locale.getString("country")
            })
        } catch (e: JSONException) {
            null
        }
    }
}
