package com.opera.app.sports.api

import android.net.Uri
import java.net.URL

/** The article page of a news id on the article detail host (AppSettings `article_detail_host`). */
object ArticleDetailUris {
    @JvmStatic
    fun build(host: URL, newsId: String): Uri =
        Uri.parse(host.toString()).buildUpon().appendPath(newsId).build()
}
