/*
 * List section that holds its single article holder only while visible.
 */
package unnamed

import com.opera.app.sports.api.NewsFeedArticle

class NewsFeedArticleItem : ItemList<Item?>() {

    var article: NewsFeedArticle? = null
    var articleHolder: ArticleHolder? = null
    var visible = false
        set(value) {
            if (field == value) return

            field = value
            if (value && article != null) {
                // The holder is added only when the list is empty, reusing a cached one.
                if (count() <= 0) {
                    articleHolder = articleHolder ?: ArticleHolder(article!!)
                    add(articleHolder!!)
                }
            } else {
                // Any other change, including visible with no article, removes every item and
                // notifies observers of the range.
                val itemCount = count()
                if (itemCount != 0) {
                    items.subList(0, itemCount).clear()
                    observers.onItemRangeRemoved(0, itemCount)
                }
            }
        }

}
