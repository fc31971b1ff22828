package unnamed

import com.opera.app.sports.api.NewsFeedArticle

/** Posted on the event bus whenever an article page scrolls: the new scroll offset and the article. */
class ArticleScrollEvent(@JvmField val scrollY: Int, @JvmField val article: NewsFeedArticle)
