package unnamed

import com.opera.android.apexfootball.oscore.data.api.FootballNewsApi

/**
 * Football news from the news API (FootballNewsApi): the articles found for a query, in the
 * reader's language (the newsfeed settings, else the app locale).
 */
class NativeMatchInfoRepository(
    private val footballNewsApi: FootballNewsApi,
    private val localePreferences: LocalePreferences,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
) {
    /** The articles the API returns for [query], in its order; empty when the call fails. */
    suspend fun loadArticles(query: String): List<FootballArticleModel> {
        val language = newsfeedSettingsProvider.settings?.language ?: localePreferences.language
        // A first load: no earlier articles, so last_ts is 0.
        val response = footballNewsApi.getNews(query, language, 0L)
        val articles = response.body()?.articles ?: return emptyList()
        return articles.map { article ->
            FootballArticleModel(
                newsId = article.newsId,
                title = article.title,
                clickUrl = article.transcodedUrl ?: article.originalUrl,
                articleId = article.articleId,
                shareUrl = article.shareUrl,
                openType = article.openType,
                thumbnailImageUrl = article.thumbnail.firstOrNull(),
                sourceName = article.sourceName,
                timestampSeconds = article.timestampSeconds ?: 0L,
            )
        }
    }
}
