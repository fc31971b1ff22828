package unnamed

import com.opera.app.sports.api.NewsFeedArticle

/**
 * Holds a single news feed article with no further behavior.
 */
class NewsArticleWrapper(val article: NewsFeedArticle)
