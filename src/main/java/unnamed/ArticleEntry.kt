/*
 * Pairs a news feed article with a boolean flag; holds no logic.
 */
package unnamed

import com.opera.app.sports.api.NewsFeedArticle

class ArticleEntry(
    val article: NewsFeedArticle,
    val flag: Boolean
)
