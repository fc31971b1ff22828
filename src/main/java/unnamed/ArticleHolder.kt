package unnamed

import com.opera.app.sports.api.NewsFeedArticle

/** The placeholder row that stands for [article] in the article page's list. */
class ArticleHolder(@JvmField val article: NewsFeedArticle) : Item() {
    override fun getType(): Int = TYPE

    companion object {
        @JvmField
        val TYPE = ListItem.registerType(ArticleHolder::class.java, "article")
    }
}
